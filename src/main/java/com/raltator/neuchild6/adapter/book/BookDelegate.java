/*
 * A typed base for the book-screen delegates. It looks up the Book at a position and passes it,
 * together with the whole list, to isForItem and onBindItem, so subclasses never index the list
 * themselves.
 */
package com.raltator.neuchild6.adapter.book;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.raltator.neuchild6.model.Book;

import java.util.List;

public abstract class BookDelegate<VH extends RecyclerView.ViewHolder> extends AdapterDelegate<List<Book>> {
    protected abstract boolean isForItem(@NonNull Book book, @NonNull List<Book> books, int position);

    @Override
    protected final boolean isForViewType(@NonNull List<Book> items, int position) {
        return isForItem(items.get(position), items, position);
    }

    @Override
    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull ViewGroup parent);

    @Override
    protected final void onBindViewHolder(@NonNull List<Book> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // This unchecked cast holds because the adapter gives each delegate only holders created
        // by its own onCreateViewHolder for the matching view type.
        onBindItem(items.get(position), (VH) holder, payloads);
    }

    protected abstract void onBindItem(@NonNull Book item, @NonNull VH holder, @NonNull List<Object> payloads);
}
