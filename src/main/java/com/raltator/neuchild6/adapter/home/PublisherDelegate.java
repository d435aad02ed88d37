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
 * 首页出版社
 */
public class PublisherDelegate extends HomeItemDelegate {

    @Override
    protected boolean matchesItem(@NonNull Object item, @NonNull List items, int position) {
        // Matches only items whose type is exactly "publisher". The cast assumes every item is a
        // HomeItem.
        return isPublisherItem((HomeData.HomeItem) item, items, position);
    }

    // 出版社
    protected boolean isPublisherItem(@NonNull HomeData.HomeItem homeItem, @NonNull List<HomeData.HomeItem> items, int position) {
        return homeItem.getType().equals("publisher");
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createPublisherHolder(parent);
    }

    @NonNull
    protected ItemPublisherViewHolder createPublisherHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_publisher, parent, false);
        ItemPublisherViewHolder holder = new ItemPublisherViewHolder(itemView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);

        // This is the spacing unit, and every item gets half of it on left, top and bottom. For
        // example, 16px gives 8px, and an odd 15px gives 7px after integer division.
        final int padding = itemView.getResources().getDimensionPixelOffset(R.dimen.home_item_padding_left);

        // Decoration that handle item spacing.
        holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = padding / 2;
                outRect.top = padding / 2;
                outRect.bottom = padding / 2;
                // Where the adapter position matches the item count minus one, the right inset becomes the full unit. All other
                // items keep right at zero, so gaps between items come only from left insets.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = padding;
                }
                // This check runs after the half assignment above and overrides it, giving the
                // item where the adapter position is 0 the full unit on its left.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = padding;
                }
            }
        });

        return holder;
    }

    @Override
    protected void bindItem(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindPublisherHolder((HomeData.HomeItem) item, (ItemPublisherViewHolder) holder, payloads);
    }

    protected void bindPublisherHolder(@NonNull HomeData.HomeItem homeItem, @NonNull ItemPublisherViewHolder holder, @NonNull List<Object>
            payloads) {
        // A new adapter is made on every bind, so no book list carries over when the holder is
        // reused.
        PublisherAdapter adapter = new PublisherAdapter(homeItem.getData());
        holder.recyclerView.setAdapter(adapter);
    }

}
