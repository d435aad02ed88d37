package com.raltator.neuchild6.adapter.search;

import android.support.annotation.at;
import android.support.annotation.i;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.a.e;

import com.raltator.neuchild6.R;

public class ItemHeaderViewHolder_ViewBinding implements Unbinder {
    private ItemHeaderViewHolder target;

    @at
    public ItemHeaderViewHolder_ViewBinding(ItemHeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup names the field and the expected class. A changed view type in the layout
        // has to be changed here too.
        target.recyclerView = e.b(source, R.id.searchItemHeaderRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchEditText = e.b(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.recentlyGroup = e.b(source, R.id.recentlyGroup, "field 'recentlyGroup'", Group.class);
        target.cancelBtn = e.b(source, R.id.cancelBtn, "field 'cancelBtn'", ImageButton.class);
        target.bgImageView = e.b(source, R.id.bgImageView, "field 'bgImageView'", ConstraintLayout.class);
    }

    @i
    @Override
    public void unbind() {
        ItemHeaderViewHolder target = this.target;
        // Unbinding works only once. A second call throws instead of quietly nulling an already
        // cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.searchEditText = null;
        target.recentlyGroup = null;
        target.cancelBtn = null;
        target.bgImageView = null;
    }
}
