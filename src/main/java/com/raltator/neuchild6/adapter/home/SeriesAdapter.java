package com.raltator.neuchild6.adapter.home;

import android.support.annotation.af;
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


    /**
     * A null list yields zero items. The list is kept as passed, not copied.
     */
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
        return books == null ? 0 : books.size();
    }

    @af
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@af ViewGroup parent, int viewType) {
        return createSeriesItemHolder(parent, viewType);
    }

    @af
    public ItemSeriesItemViewHolder createSeriesItemHolder(@af ViewGroup parent, int viewType) {
        return new ItemSeriesItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .home_item_series_item, parent, false));
    }

    public void bindSeriesItem(@af ItemSeriesItemViewHolder viewHolder, final int position) {
        // getDesc() supplies the image source here, not getGoodsThumb().
        ImageLoader.loadImage(viewHolder.seriesBtn, books.get(position).getDesc(), 0);
        viewHolder.seriesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind, but the book is fetched from the current list
                // when tapped.
                Book book = books.get(position);
                // "series" is the kind for this row. The publisher and tag adapters pass their own
                // literals.
                BookListByTagActivity.start(v.getContext(), book, "series");
            }
        });
    }

    @Override
    public void onBindViewHolder(@af RecyclerView.ViewHolder holder, int position) {
        bindSeriesItem((ItemSeriesItemViewHolder) holder, position);
    }
}
