/*
 * A book delegate for the list's ending marker: items whose type is "__ending" get the
 * item_ending_text layout in an EndingViewHolder. The raw overrides forward, with a cast, to
 * createEndingViewHolder and bindEnding.
 */
package com.raltator.neuchild6.adapter.book;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.EndingViewHolder;
import com.raltator.neuchild6.model.Book;

import java.util.List;

public class EndingBookDelegate extends BookDelegate {

    @Override
    protected boolean isForItem(@NonNull Book book, @NonNull List books, int position) {
        // Calling equals on the literal keeps a null type from throwing. A null type simply does
        // not match.
        return "__ending".equals(book.getType());
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createEndingViewHolder(parent);
    }

    @Override
    protected void onBindItem(@NonNull Book book, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindEnding(book, (EndingViewHolder) holder, payloads);
    }

    @NonNull
    protected EndingViewHolder createEndingViewHolder(@NonNull ViewGroup parent) {
        return new EndingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ending_text, parent, false));
    }

    /**
     * No per-book data is bound, so the row shows the layout as inflated.
     */
    protected void bindEnding(@NonNull Book book, @NonNull EndingViewHolder holder, @NonNull List<Object> payloads) {

    }
}
