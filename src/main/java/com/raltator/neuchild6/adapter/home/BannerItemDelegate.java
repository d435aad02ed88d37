/*
 * Handles home items whose type is "banner" and shows each one as a nested horizontal RecyclerView
 * whose cells come from BannerBooksAdapter. Creating a holder inflates home_item_series, wraps it
 * in an ItemBannerViewHolder, and attaches a horizontal LinearLayoutManager and a spacing
 * decoration once. Binding only installs a new adapter over the item's data. Each override
 * forwards to a protected helper that a subclass can override on its own.
 */
package com.raltator.neuchild6.adapter.home;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.HomeData;

import java.util.List;

public class BannerItemDelegate extends HomeItemDelegate<HomeData.HomeItem, ItemBannerViewHolder> {

  @NonNull @Override
  protected ItemBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return createBannerViewHolder(parent);
  }

  @Override
  protected void bindItem(@NonNull HomeData.HomeItem item,
      @NonNull ItemBannerViewHolder holder, @NonNull List<Object> payloads) {
    bindBannerItem(item, holder, payloads);
  }

  @Override
  protected boolean matchesItem(@NonNull HomeData.HomeItem item,
      @NonNull List<HomeData.HomeItem> items, int position) {
    return isBannerItem(item, items, position);
  }

  protected boolean isBannerItem(
      @NonNull HomeData.HomeItem item, @NonNull List<HomeData.HomeItem> items, int position) {
    // Matching ignores the list and the position, and it needs a non-null getType().
    return item.getType().equals("banner");
  }

  @NonNull
  protected ItemBannerViewHolder createBannerViewHolder(@NonNull ViewGroup parent) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_series, parent, false);
    ItemBannerViewHolder holder = new ItemBannerViewHolder(itemView);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
    holder.recyclerView.setLayoutManager(layoutManager);
    final int padding = itemView.getResources().getDimensionPixelOffset(R.dimen.home_item_padding_left);
    // Half padding between items, full padding before the first and after the last one.
    holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Integer division rounds an odd padding down. A padding of 15px gives 7px on the left,
        // top and bottom, while the first item's left side and the last item's right side get the
        // full 15px.
        outRect.left = padding / 2;
        outRect.top = padding / 2;
        outRect.bottom = padding / 2;
        // The last-item test counts items through the layout manager, so it follows whichever
        // adapter bindBannerItem last installed.
        if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
          outRect.right = padding;
        }
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.left = padding;
        }
      }
    });
    return holder;
  }

  protected void bindBannerItem(@NonNull HomeData.HomeItem item,
      @NonNull ItemBannerViewHolder holder, @NonNull List<Object> payloads) {
    // Each bind gets a fresh adapter, so a recycled row never keeps the previous item's banners.
    holder.recyclerView.setAdapter(new BannerBooksAdapter(item.getData()));
  }
}
