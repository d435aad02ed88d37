/*
 * Drives a RecyclerView of books from one flat list in which special entries stand in for a title
 * row and an ending row. setData stores the title text and the list. getItemViewType reads each
 * entry's type to pick one of three layouts, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Book rows show a cover and a name, and tapping the cover opens the
 * book in one of two screens, chosen by the h5Mode flag fixed at construction.
 */
package com.raltator.neuchild6.adapter.books;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.BookActivity;
import com.raltator.neuchild6.activity.H5BookReaderActivity;
import com.raltator.neuchild6.adapter.EndingViewHolder;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.utils.AppConstants;
import com.raltator.neuchild6.utils.ImageLoader;

import java.util.List;

public class BooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both constants differ from 0, which super.getItemViewType returns, so ordinary book rows
     * never take the title or ending type.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ENDING = 2;

    private String title;
    private List<Book> books;

    private boolean h5Mode;

    public BooksAdapter(boolean h5Mode) {
        this.h5Mode = h5Mode;
    }

    /**
     * Only the references are stored and the RecyclerView is not notified, so the caller decides
     * when the list refreshes.
     */
    public void setData(String title, List<Book> books) {
        this.title = title;
        this.books = books;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_title, parent, false);
            return new BooksTitleViewHolder(view);
        } else if (viewType == TYPE_ENDING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ending_text, parent, false);
            return new EndingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_item, parent, false);
            return new BooksViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            BooksTitleViewHolder holder = (BooksTitleViewHolder) viewHolder;
            holder.titleView.setText(title);
        } else if (getItemViewType(position) == TYPE_ENDING) {
            EndingViewHolder holder = (EndingViewHolder) viewHolder;
            holder.endingView.setImageResource(AppConstants.randomMonologDrawable());
        } else {
            BooksViewHolder holder = (BooksViewHolder) viewHolder;

            // The adapter position indexes the list directly because the title and ending
            // placeholders are entries of the same list; there is no offset.
            final Book book = books.get(position);
            ImageLoader.loadImage(holder.coverView, book.getGoodsThumb(), 0);
            holder.titleView.setText(book.getGoodsName());
            // A new listener is set on every bind and captures this bind's book, so a recycled
            // holder opens the book it currently shows.
            holder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (h5Mode) {
                        H5BookReaderActivity.openBook(view.getContext(), book);
                    } else {
                        BookActivity.start(view.getContext(), book);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 while no data is set keeps getItemViewType, which reads books without a null
        // check, from being called.
        return books == null ? 0 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder entries in the list mark the title row and the ending row
        if ("__title".equals(books.get(position).getType())) {
            return TYPE_TITLE;
        }
        if ("__ending".equals(books.get(position).getType())) {
            return TYPE_ENDING;
        }
        return super.getItemViewType(position);
    }
}
