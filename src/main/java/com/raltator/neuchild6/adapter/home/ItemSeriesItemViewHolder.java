/*
 * Holds one cell of a series row, whose image button is filled in by ButterKnife.bind through
 * ItemSeriesItemViewHolder_ViewBinding when the holder is built.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemSeriesItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.seriesBtn) ImageButton seriesBtn;

  public ItemSeriesItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
