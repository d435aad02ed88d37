/*
 * Holds four ImageView references that ButterKnife fills from a home row view, and the holder adds
 * no logic beyond that binding.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemAudioItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.coverShadowView)
    ImageView coverShadowView;
    @BindView(R.id.maskView)
    ImageView maskView;
    @BindView(R.id.diskView)
    ImageView diskView;
    @BindView(R.id.coverView)
    ImageView coverView;

    public ItemAudioItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
