/*
 * Adapter for the header's horizontal "recently read" strip: shows at most six book covers and,
 * when there are more books, a seventh "more" tile. getItemCount caps the count at moreIndex + 1,
 * and getItemViewType marks only that capped last position as the more tile. Cover taps open the
 * reader for that book; the more tile opens the full list. The list is held by reference and can
 * be swapped with setBooks.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.BookListActivity;
import com.raltator.neuchild6.activity.H5BookReaderActivity;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.utils.ImageLoader;

import java.util.List;

/**
 * Header 书
 */
public class HeaderBookAdapter extends RecyclerView.Adapter {


    /**
     * Number of covers shown before the more tile, and also the position of that tile. Raising it
     * widens the strip by one cover per step.
     */
    private int moreIndex = 6;
    private List<Book> books;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;

    public HeaderBookAdapter(List<Book> books) {
        this.books = books;
    }

    public HeaderBookAdapter() {
        this(null);
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    @Override
    public int getItemViewType(int position) {
        // This only takes effect when getItemCount has capped the count. With 6 books the count is
        // 6, so position 6 never occurs and no more tile appears.
        return position == moreIndex ? TYPE_MORE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        if (books == null) {
            return 0;
        }

        // Example: 10 books gives 7 items (covers 0–5 plus the tile at 6). 7 books also gives 7,
        // so book index 6 appears only in the list the tile opens. 4 books gives 4.
        if (books.size() <= moreIndex) {
            return books.size();
        } else {
            return moreIndex + 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBookViewHolder(parent, viewType);
    }

    @NonNull
    public ItemHeaderBookViewHolder createBookViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHeaderBookViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout
                .home_item_header_item_book, parent, false));
    }

    public void bindBookViewHolder(@NonNull ItemHeaderBookViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            viewHolder.coverView.setBackgroundResource(R.drawable.main_shelf_more2x);
            viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list, not only the six visible covers.
                    BookListActivity.start(v.getContext(), v.getContext().getString(R.string.recently_read), books, true);
                }
            });
        } else {
            viewHolder.coverView.setBackgroundResource(R.drawable
                .common_place_holder_without_shadow2x);
            ImageLoader.loadImage(viewHolder.coverView, books.get(position).getGoodsThumb(), 0);
            viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The book is looked up when the cover is clicked, from whatever list the
                    // field holds at that moment.
                    H5BookReaderActivity.openBook(v.getContext(), books.get(position));
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindBookViewHolder((ItemHeaderBookViewHolder) holder, position);
    }
}
