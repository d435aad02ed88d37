/*
 * Binds the six views of ItemHeaderViewHolder by id when ButterKnife.bind runs, and nulls every
 * one on unbind so the holder stops referencing the view tree.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemHeaderViewHolder_ViewBinding implements Unbinder {
    private ItemHeaderViewHolder target;

    @UiThread
    public ItemHeaderViewHolder_ViewBinding(ItemHeaderViewHolder target, View source) {
        this.target = target;

        // Lookups run in field order, and the first missing id or wrong view type throws, leaving
        // the later fields unset.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
        // This field is named recyclerView but is found by homeItemHeaderRecyclerView, a different
        // id from the one the series rows use.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homeItemHeaderRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.userBtn = Utils.findRequiredViewAsType(source, R.id.userBtn, "field 'userBtn'", ImageButton.class);
        target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vipBtn, "field 'vipBtn'", ImageButton.class);
        target.historyEmptyImgView = Utils.findRequiredViewAsType(source, R.id.historyEmptyImgView, "field 'historyEmptyImgView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind throws IllegalStateException
        // instead of running again.
        this.target = null;

        target.headerLayout = null;
        target.recyclerView = null;
        target.searchEditText = null;
        target.userBtn = null;
        target.vipBtn = null;
        target.historyEmptyImgView = null;
    }
}
