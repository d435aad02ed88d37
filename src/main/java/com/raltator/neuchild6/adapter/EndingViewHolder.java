/*
 * A row holder whose endingView field ButterKnife fills from the item view during construction, so
 * delegates can reach that image directly.
 */
package com.raltator.neuchild6.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class EndingViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.endingView)
    public ImageView endingView;

    public EndingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
