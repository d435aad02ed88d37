/*
 * A book delegate that accepts any item and shows the item_empty layout in an EmptyViewHolder. The
 * raw-typed overrides cast the holder and forward to createEmptyViewHolder and bindEmpty, which
 * are the typed hooks to override.
 */
package com.raltator.neuchild6.adapter.book;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.EmptyViewHolder;
import com.raltator.neuchild6.model.Book;

import java.util.List;

public class EmptyBookDelegate extends BookDelegate {
    @Override
    protected boolean isForItem(@NonNull Book book, @NonNull List books, int position) {
        // Returns true for any book, whatever its type or position.
        return true;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createEmptyViewHolder(parent);
    }

    @Override
    protected void onBindItem(@NonNull Book book, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindEmpty(book, (EmptyViewHolder) holder, payloads);
    }

    @NonNull
    protected EmptyViewHolder createEmptyViewHolder(@NonNull ViewGroup parent) {
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
    }

    /**
     * Binds nothing, so the row keeps the layout as inflated.
     */
    protected void bindEmpty(@NonNull Book book, @NonNull EmptyViewHolder holder, @NonNull List<Object> payloads) {

    }
}
