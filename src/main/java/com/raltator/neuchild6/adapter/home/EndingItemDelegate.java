/*
 * Shows the closing row of the home list for items whose type is "__ending". It inflates
 * item_ending_text into an EndingViewHolder and, on each bind, sets the image to whatever
 * AppConstants.randomMonologDrawable() returns. As in the other home delegates, the overrides only
 * forward to protected helpers.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.EndingViewHolder;
import com.raltator.neuchild6.model.HomeData;
import com.raltator.neuchild6.utils.AppConstants;

import java.util.List;

public class EndingItemDelegate extends HomeItemDelegate<HomeData.HomeItem, EndingViewHolder> {

  @NonNull @Override
  protected EndingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return createEndingViewHolder(parent);
  }

  @Override
  protected void bindItem(@NonNull HomeData.HomeItem item, @NonNull EndingViewHolder holder, @NonNull List<Object> payloads) {
    bindEndingItem(item, holder, payloads);
  }

  @Override protected boolean matchesItem(@NonNull HomeData.HomeItem item,
      @NonNull List<HomeData.HomeItem> items, int position) {
    return isEndingItem(item, items, position);
  }

  protected boolean isEndingItem(
      @NonNull HomeData.HomeItem item, @NonNull List<HomeData.HomeItem> items, int position) {
    // Matches on the type string alone and ignores the list and the position.
    return item.getType().equals("__ending");
  }

  @NonNull
  protected EndingViewHolder createEndingViewHolder(@NonNull ViewGroup parent) {
    return new EndingViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_ending_text, parent, false));
  }

  protected void bindEndingItem(@NonNull HomeData.HomeItem item,
      @NonNull EndingViewHolder holder, @NonNull List<Object> payloads) {
    // The item's data and the payloads are not used. The drawable is fetched again every time the
    // row is bound, not once per holder.
    holder.endingView.setImageResource(AppConstants.randomMonologDrawable());
  }
}
