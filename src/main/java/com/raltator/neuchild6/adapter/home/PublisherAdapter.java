/*
 * Adapter for a horizontal strip of publisher images. Each item loads its book's thumbnail, and a
 * tap opens the tag-based book list with "publisher" as the kind. The list is held by reference,
 * set through the constructor or setBooks, and a null list counts as empty.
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
 * 首页出版社适配
 */
public class PublisherAdapter extends RecyclerView.Adapter {


    private List<Book> books;

    public PublisherAdapter() {
        this(null);
    }

    public PublisherAdapter(List<Book> books) {
        this.books = books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the bind path, which calls books.get, is never reached
        // for null data.
        return books == null ? 0 : books.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPublisherItemHolder(parent, viewType);
    }

    @NonNull
    public ItemPublisherItemViewHolder createPublisherItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemPublisherItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .home_item_publisher_item, parent, false));
    }

    public void bindPublisherItem(@NonNull ItemPublisherItemViewHolder viewHolder, final int position) {
        // The last argument 0 is passed straight to ImageLoader as the other adapters here do.
        ImageLoader.loadImage(viewHolder.publisherView, books.get(position).getGoodsThumb(), 0);
        viewHolder.publisherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book is fetched again at click time by the bound position, from the list the
                // field holds then.
                Book book = books.get(position);
                BookListByTagActivity.start(v.getContext(), book, "publisher");
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPublisherItem((ItemPublisherItemViewHolder) holder, position);
    }
}
