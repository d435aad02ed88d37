/*
 * Adapter for a horizontal strip of text tags. Each item shows a book's description on a
 * background picked from AppConstants.TAG_DRAWABLES, and a tap opens the tag-based book list with
 * "tag" as the kind. The list is held by reference, and null means no items.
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
import com.raltator.neuchild6.utils.AppConstants;

import java.util.List;

/**
 * 首页标签
 */
public class TagAdapter extends RecyclerView.Adapter {


    private List<Book> books;

    public TagAdapter() {
        this(null);
    }

    public TagAdapter(List<Book> books) {
        this.books = books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagItemHolder(parent, viewType);
    }

    @NonNull
    public ItemTagItemViewHolder createTagItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemTagItemViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.home_item_tag_item, parent, false));
    }

    public void bindTagItem(@NonNull ItemTagItemViewHolder viewHolder, final int position) {
        // Backgrounds cycle through the array in reverse. If it held 4 drawables, positions 0, 1,
        // 2, 3, 4 would use indices 3, 2, 1, 0, 3. The - 1 keeps the index within 0 to length - 1.
        viewHolder.tagView.setBackgroundResource(AppConstants.TAG_DRAWABLES[AppConstants.TAG_DRAWABLES.length -
                position % AppConstants.TAG_DRAWABLES.length - 1]);
        // Tags show text only; no image is loaded.
        viewHolder.tagView.setText(books.get(position).getDesc());
        viewHolder.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book is fetched at click time by position from the current list.
                Book book = books.get(position);
                BookListByTagActivity.start(v.getContext(), book, "tag");
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTagItem((ItemTagItemViewHolder) holder, position);
    }
}
