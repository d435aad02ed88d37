/*
 * Assigns ItemBannerViewHolder.recyclerView from the row view when ButterKnife.bind runs, and
 * nulls it again on unbind.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemBannerViewHolder_ViewBinding implements Unbinder {
    private ItemBannerViewHolder target;

    @UiThread
    public ItemBannerViewHolder_ViewBinding(ItemBannerViewHolder target, View source) {
        this.target = target;

        // Throws if no view has this id or the view is not a RecyclerView, naming the field in the
        // message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homeItemSeriesRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemBannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw IllegalStateException.
        this.target = null;

        target.recyclerView = null;
    }
}
