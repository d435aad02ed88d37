/*
 * Adapter for a horizontal strip of series images. Each item loads its book's thumbnail, and a tap
 * opens the tag-based book list with "series" as the kind. The list is held by reference and
 * replaced by setBooks, and null counts as empty.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.BookListByTagActivity;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.utils.ImageLoader;

import java.util.List;

/**
 * 系列
 */
public class SeriesAdapter extends RecyclerView.Adapter {


    private List<Book> books;

    public SeriesAdapter() {
        this(null);
    }

    public SeriesAdapter(List<Book> books) {
        this.books = books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    @Override
    public int getItemCount() {
        // Zero items for a null list keeps bindSeriesItem from being called.
        return books == null ? 0 : books.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSeriesItemHolder(parent, viewType);
    }

    @NonNull
    public ItemSeriesItemViewHolder createSeriesItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemSeriesItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .home_item_series_item, parent, false));
    }

    public void bindSeriesItem(@NonNull ItemSeriesItemViewHolder viewHolder, final int position) {
        // The thumbnail goes onto the button itself, which is also the tap target.
        ImageLoader.loadImage(viewHolder.seriesBtn, books.get(position).getGoodsThumb(), 0);
        viewHolder.seriesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the book up at click time by position, in the list the field holds then.
                Book book = books.get(position);
                BookListByTagActivity.start(v.getContext(), book, "series");
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSeriesItem((ItemSeriesItemViewHolder) holder, position);
    }
}
