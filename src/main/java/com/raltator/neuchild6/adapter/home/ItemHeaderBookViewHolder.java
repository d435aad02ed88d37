/*
 * Holds one ImageView, coverView, which ButterKnife binds from the inflated item; the holder keeps
 * no other state.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemHeaderBookViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.coverView)
    ImageView coverView;

    public ItemHeaderBookViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
