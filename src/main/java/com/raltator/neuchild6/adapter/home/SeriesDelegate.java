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
 * 首页系列
 */
public class SeriesDelegate extends HomeItemDelegate {

    @Override
    protected boolean matchesItem(@NonNull Object item, @NonNull List items, int position) {
        // Matches only items whose type is exactly "series". The cast assumes every item is a
        // HomeItem.
        return isSeriesItem((HomeData.HomeItem) item, items, position);
    }

    // 系列
    protected boolean isSeriesItem(@NonNull HomeData.HomeItem homeItem, @NonNull List<HomeData.HomeItem> items, int position) {
        return homeItem.getType().equals("series");
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createSeriesHolder(parent);
    }

    @NonNull
    protected ItemSeriesViewHolder createSeriesHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_series, parent, false);
        ItemSeriesViewHolder holder = new ItemSeriesViewHolder(itemView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);

        // Each item gets half this unit on left, top and bottom. For example, 16px gives 8px, and
        // integer division turns 15px into 7px.
        final int padding = itemView.getResources().getDimensionPixelOffset(R.dimen.home_item_padding_left);

        // Decoration that handle item spacing.
        holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = padding / 2;
                outRect.top = padding / 2;
                outRect.bottom = padding / 2;
                // Where the adapter position equals the item count minus one, the right inset becomes the full unit. Other items
                // leave right at zero, so neighbours are separated only by left insets.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = padding;
                }
                // This is placed after the half assignment so that it wins, widening the left
                // inset to the full unit where the adapter position is 0.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = padding;
                }
            }
        });

        return holder;
    }

    @Override
    protected void bindItem(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindSeriesHolder((HomeData.HomeItem) item, (ItemSeriesViewHolder) holder, payloads);
    }

    protected void bindSeriesHolder(@NonNull HomeData.HomeItem homeItem, @NonNull ItemSeriesViewHolder holder, @NonNull List<Object> payloads) {
        // Each bind builds a fresh adapter over the item's data, so nothing from an earlier item
        // survives reuse of the holder.
        SeriesAdapter adapter = new SeriesAdapter(homeItem.getData());
        holder.recyclerView.setAdapter(adapter);
    }
}
