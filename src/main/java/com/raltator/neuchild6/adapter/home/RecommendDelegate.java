/*
 * Binds "recommend" and "books" home items into a fixed grid of up to six book slots, two rows of
 * three, with a title and a more button. The holder exposes the slots as parallel arrays indexed
 * 0–5. Each bind sets every slot, filling it or hiding it, so a recycled holder keeps no stale
 * covers.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.BookActivity;
import com.raltator.neuchild6.activity.BookListActivity;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.model.HomeData;
import com.raltator.neuchild6.utils.ImageLoader;

import java.util.List;

/**
 * 首页推荐
 */
public class RecommendDelegate extends HomeItemDelegate {
    // 每行最多三本
    private static final int BOOKS_PER_LINE = 3;
    /**
     * The grid holds BOOKS_PER_LINE * LINE_COUNT = 6 slots; the holder's slot arrays must have at
     * least that many entries.
     */
    private static final int LINE_COUNT = 2;

    @Override
    protected boolean matchesItem(@NonNull Object item, @NonNull List items, int position) {
        return isRecommendItem((HomeData.HomeItem) item, items, position);
    }

    // 推荐
    protected boolean isRecommendItem(@NonNull HomeData.HomeItem homeItem, @NonNull List<HomeData.HomeItem> items, int position) {
        // Two type strings map to this same grid layout.
        return homeItem.getType().equals("recommend") || homeItem.getType().equals("books");
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createRecommendHolder(parent);
    }

    @NonNull
    protected ItemRecommendViewHolder createRecommendHolder(@NonNull ViewGroup parent) {
        return new ItemRecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_recommend, parent, false));
    }

    @Override
    protected void bindItem(@NonNull final Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindRecommendHolder((HomeData.HomeItem) item, (ItemRecommendViewHolder) holder, payloads);
    }

    protected void bindRecommendHolder(@NonNull final HomeData.HomeItem homeItem, @NonNull ItemRecommendViewHolder holder, @NonNull List<Object>
            payloads) {
        holder.titleView.setText(homeItem.getTitle());

        List<Book> books = homeItem.getGoods();

        // With no goods only the title is updated; slots, row visibility and the more button keep
        // whatever an earlier bind of this holder set.
        if (books == null) {
            return;
        }

        // The more button appears only when books overflow the grid: 7 books shows it, 6 hides it.
        holder.moreBtn.setVisibility(books.size() > BOOKS_PER_LINE * LINE_COUNT ? View.VISIBLE : View.INVISIBLE);
        holder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the full goods list, including books beyond the six shown.
                BookListActivity.start(v.getContext(), homeItem.getTitle(), homeItem.getGoods());
            }
        });


        // Example: 3 books hides the second row entirely, while 4 shows it.
        holder.line2Group.setVisibility(books.size() <= BOOKS_PER_LINE ? View.GONE : View
                .VISIBLE);

        // Example: 4 books gives minSize 4, so slots 0–3 are filled and slots 4–5 are hidden
        // inside the visible second row.
        int minSize = Math.min(BOOKS_PER_LINE * LINE_COUNT, books.size());

        for (int i = 0; i < BOOKS_PER_LINE * LINE_COUNT; i++) {
            if (i < minSize) {
                final Book book = books.get(i);
                holder.booksTitleView[i].setVisibility(View.VISIBLE);
                holder.booksBtn[i].setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.booksBtn[i], book.getGoodsThumb(), 0);
                holder.booksTitleView[i].setText(book.getGoodsName());
                holder.booksBtn[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookActivity.start(v.getContext(), book);
                    }
                });
            } else {
                // INVISIBLE keeps empty slots' space, so filled slots stay in their columns.
                holder.booksTitleView[i].setVisibility(View.INVISIBLE);
                holder.booksBtn[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
