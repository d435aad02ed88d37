/*
 * Wraps a row whose only bound view is a nested RecyclerView, looked up by the
 * homeItemPublisherRecyclerView id.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemPublisherViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.homeItemPublisherRecyclerView)
    RecyclerView recyclerView;

    public ItemPublisherViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
