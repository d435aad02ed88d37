/*
 * Holds one ImageButton, publisherView, which ButterKnife binds from the inflated item view; the
 * holder has no other state or behaviour.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemPublisherItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.publisherView)
    ImageButton publisherView;

    public ItemPublisherItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
