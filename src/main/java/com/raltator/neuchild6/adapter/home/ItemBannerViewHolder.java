/*
 * Wraps a row holding a nested RecyclerView, bound by the same homeItemSeriesRecyclerView id as
 * ItemAudioViewHolder, so both rows can share that layout id.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemBannerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.homeItemSeriesRecyclerView)
    RecyclerView recyclerView;

    public ItemBannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
