/*
 * A delegate for the ordinary book rows after the header. It shows a cover and title in a
 * BooksViewHolder. Tapping the cover opens that book in BookActivity and closes the current screen
 * without a transition, so the user moves from book to book instead of stacking screens.
 */
package com.raltator.neuchild6.adapter.book;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.BookActivity;
import com.raltator.neuchild6.adapter.books.BooksViewHolder;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.utils.ActivityUtils;
import com.raltator.neuchild6.utils.ImageLoader;
import com.raltator.neuchild6.utils.StringUtils;

import java.util.List;

public class ItemBookDelegate extends BookDelegate {
    @Override
    protected boolean isForItem(@NonNull Book item, @NonNull List books, int position) {
        // Excludes position 0, which is the header, and items of type "__ending", which belong to
        // the ending delegate.
        return position > 0 && StringUtils.notEquals(item.getType(), "__ending");
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @Override
    protected void onBindItem(@NonNull Book item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindItem(item, (BooksViewHolder) holder, payloads);
    }

    @NonNull
    protected BooksViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_item, parent, false);
        return new BooksViewHolder(v);
    }

    protected void bindItem(@NonNull final Book book, @NonNull BooksViewHolder holder, @NonNull List<Object> payloads) {
        ImageLoader.loadImage(holder.coverView, book.getGoodsThumb(), 0);
        holder.titleView.setText(book.getGoodsName());
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The new screen starts before the current activity finishes, and
                // overridePendingTransition(0, 0) suppresses the switch animation.
                BookActivity.start(v.getContext(), book);
                Activity activity = ActivityUtils.getActivity(v.getContext());
                if (activity != null) {
                    activity.overridePendingTransition(0, 0);
                    activity.finish();
                }
            }
        });
    }
}
