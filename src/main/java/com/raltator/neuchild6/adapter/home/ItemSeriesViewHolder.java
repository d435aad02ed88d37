/*
 * Holds a series row and exposes its nested RecyclerView with id homeItemSeriesRecyclerView, which
 * ButterKnife.bind sets when the holder is created.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemSeriesViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.homeItemSeriesRecyclerView) RecyclerView recyclerView;

  public ItemSeriesViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
