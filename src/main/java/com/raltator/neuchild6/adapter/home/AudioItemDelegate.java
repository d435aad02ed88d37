/*
 * Handles home items whose type is "audio" and shows each one as a nested horizontal RecyclerView
 * of covers backed by AudioBooksAdapter. The holder, its LinearLayoutManager and its spacing
 * decoration are set up once, when the holder is created. Binding only installs an adapter built
 * from the item's data. Each override forwards to a protected helper, so a subclass can replace
 * matching, creation or binding on its own.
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

public class AudioItemDelegate extends HomeItemDelegate<HomeData.HomeItem, ItemAudioViewHolder> {

  @NonNull @Override
  protected ItemAudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return createAudioViewHolder(parent);
  }

  @Override
  protected void bindItem(@NonNull HomeData.HomeItem item,
      @NonNull ItemAudioViewHolder holder, @NonNull List<Object> payloads) {
    bindAudioItem(item, holder, payloads);
  }

  @Override
  protected boolean matchesItem(@NonNull HomeData.HomeItem item,
      @NonNull List<HomeData.HomeItem> items, int position) {
    return isAudioItem(item, items, position);
  }

  protected boolean isAudioItem(
      @NonNull HomeData.HomeItem item, @NonNull List<HomeData.HomeItem> items, int position) {
    // Only the type string is compared, and the list and position are ignored. getType() must be
    // non-null for every item checked.
    return item.getType().equals("audio");
  }

  @NonNull
  protected ItemAudioViewHolder createAudioViewHolder(@NonNull ViewGroup parent) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_audio, parent, false);
    ItemAudioViewHolder holder = new ItemAudioViewHolder(itemView);
    // Kept final so the decoration below can ask it for the item count when it decides which child
    // is last.
    final LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
    holder.recyclerView.setLayoutManager(layoutManager);
    final int padding = itemView.getResources().getDimensionPixelOffset(R.dimen.home_item_padding_left);
    // Half padding between items, full padding before the first and after the last one.
    holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = padding / 2;
        outRect.top = padding / 2;
        outRect.bottom = padding / 2;
        // With a padding of 16px, every item gets 8px on the left, top and bottom. The last item
        // also gets 16px on the right and the first gets 16px on the left, so a lone item gets
        // both.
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

  protected void bindAudioItem(@NonNull HomeData.HomeItem item,
      @NonNull ItemAudioViewHolder holder, @NonNull List<Object> payloads) {
    // A new adapter on each bind replaces the previous item's list, so a recycled row shows only
    // this item's books.
    holder.recyclerView.setAdapter(new AudioBooksAdapter(item.getData()));
  }
}
