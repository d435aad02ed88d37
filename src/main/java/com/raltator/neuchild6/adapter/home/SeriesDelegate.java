package com.raltator.neuchild6.adapter.home;

import android.graphics.Rect;
import android.support.annotation.af;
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
    protected boolean isForViewType(@af Object item, @af List items, int position) {
        // Matches only items whose type is exactly "series". The cast assumes every item is a
        // HomeItem.
        return isSeriesItem((HomeData.HomeItem) item, items, position);
    }

    // 系列
    protected boolean isSeriesItem(@af HomeData.HomeItem homeItem, @af List<HomeData.HomeItem> items, int position) {
        return homeItem.getType().equals("series");
    }

    @Override
    @af
    protected RecyclerView.ViewHolder createViewHolder(@af ViewGroup parent) {
        return createSeriesHolder(parent);
    }

    @af
    protected ItemSeriesViewHolder createSeriesHolder(@af ViewGroup parent) {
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
                // Where g equals U() minus one, the right inset becomes the full unit. Other items
                // leave right at zero, so neighbours are separated only by left insets.
                if (parent.g(view) == layoutManager.U() - 1) {
                    outRect.right = padding;
                }
                // This is placed after the half assignment so that it wins, widening the left
                // inset to the full unit where g is 0.
                if (parent.g(view) == 0) {
                    outRect.left = padding;
                }
            }
        });

        return holder;
    }

    @Override
    protected void bindViewHolder(@af Object item, @af RecyclerView.ViewHolder holder, @af List items) {
        bindSeriesHolder(((HomeData.HomeItem) item), (ItemSeriesViewHolder) holder, items);
    }

    protected void bindSeriesHolder(@af HomeData.HomeItem homeItem, @af ItemSeriesViewHolder holder, @af List<Object> items) {
        // Each bind builds a fresh adapter over the item's data, so nothing from an earlier item
        // survives reuse of the holder.
        SeriesAdapter adapter = new SeriesAdapter(homeItem.getData());
        holder.recyclerView.setAdapter(adapter);
    }
}
