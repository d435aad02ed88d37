/*
 * Holds one tag cell, whose Button field tagView is set by ButterKnife.bind from the item view at
 * construction.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemTagItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.tagView) Button tagView;

  public ItemTagItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
