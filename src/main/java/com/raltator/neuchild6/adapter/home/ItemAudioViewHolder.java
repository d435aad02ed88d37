/*
 * Wraps a home row whose only bound view is a nested RecyclerView, found by the
 * homeItemSeriesRecyclerView id that ItemBannerViewHolder also uses.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemAudioViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.homeItemSeriesRecyclerView)
    RecyclerView recyclerView;

    public ItemAudioViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
