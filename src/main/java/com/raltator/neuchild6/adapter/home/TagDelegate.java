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

/**
 * 首页标签
 */
public class TagDelegate extends HomeItemDelegate {

    @Override
    protected boolean matchesItem(@NonNull Object item, @NonNull List items, int position) {
        // Matches only items whose type is exactly "tags". The cast assumes every item is a
        // HomeItem.
        return isTagItem((HomeData.HomeItem) item, items, position);
    }

    // 标签
    protected boolean isTagItem(@NonNull HomeData.HomeItem homeItem, @NonNull List<HomeData.HomeItem> items, int position) {
        return homeItem.getType().equals("tags");
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createTagHolder(parent);
    }

    @NonNull
    protected ItemTagViewHolder createTagHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_tag, parent, false);
        ItemTagViewHolder holder = new ItemTagViewHolder(itemView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);

        // Half of this unit goes on left, top and bottom of every chip. For example, 16px gives
        // 8px each, and 15px gives 7px.
        final int padding = itemView.getResources().getDimensionPixelOffset(R.dimen.home_item_padding_left);

        // Decoration that handle item spacing.
        holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = padding / 2;
                outRect.top = padding / 2;
                outRect.bottom = padding / 2;

                // Where the adapter position equals the item count minus one, right gets the full unit. Other chips keep right
                // at zero, so spacing between chips comes from left insets alone.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = padding;
                }
                // Coming after the half assignment, this overrides it so the chip where the adapter position is 0
                // gets the full unit on its left.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = padding;
                }
            }
        });

        return holder;
    }

    @Override
    protected void bindItem(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindTagHolder((HomeData.HomeItem) item, (ItemTagViewHolder) holder, payloads);
    }

    protected void bindTagHolder(@NonNull HomeData.HomeItem homeItem, @NonNull ItemTagViewHolder holder, @NonNull List<Object> payloads) {
        // A fresh adapter is created on every bind, so a reused holder never shows an earlier
        // item's tags.
        TagAdapter adapter = new TagAdapter(homeItem.getData());
        holder.recyclerView.setAdapter(adapter);
    }

}
