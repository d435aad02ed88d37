/*
 * Feeds a horizontal row of banner images. Each cell loads a book's goods thumbnail into an image
 * button. A tap routes by the book's type to a book screen, an audio screen or a list filtered by
 * tag. The list is held by reference, comes from the constructor or setBooks, and shows no cells
 * while it is null.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.AudioActivity;
import com.raltator.neuchild6.activity.BookActivity;
import com.raltator.neuchild6.activity.BookListByTagActivity;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.utils.ImageLoader;

import java.util.List;

public class BannerBooksAdapter extends RecyclerView.Adapter {
  /**
   * Null counts as empty, and setBooks does not notify the RecyclerView of the change.
   */
  private List<Book> books;

  public BannerBooksAdapter() {
    this(null);
  }

  public BannerBooksAdapter(List<Book> books) {
    this.books = books;
  }

  public void setBooks(List<Book> books) {
    this.books = books;
  }

  @NonNull @Override
  public ItemBannerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createBannerViewHolder(parent, viewType);
  }

  @NonNull
  public ItemBannerItemViewHolder createBannerViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ItemBannerItemViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.home_item_banner_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    bindBook((ItemBannerItemViewHolder) holder, position);
  }

  public void bindBook(@NonNull ItemBannerItemViewHolder holder, final int position) {
    ImageLoader.loadImage(holder.bannerBtn, books.get(position).getGoodsThumb(), 0);
    holder.bannerBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The book is read from the current list at click time, using the position captured when
        // the cell was bound.
        Book book = books.get(position);
        // Books and audio open their detail screen; any other type opens a list by tag.
        if ("goods".equals(book.getType())) {
          BookActivity.start(v.getContext(), book);
        } else if ("audio".equals(book.getType())) {
          AudioActivity.start(v.getContext(), book);
        } else {
          // Before the tag list opens, the Book object itself is changed: its desc becomes its
          // goods name and its target id becomes its goods id. Its type is then passed along as
          // the third argument.
          book.setDesc(book.getGoodsName());
          book.setTargetId(book.getGoodsId());
          BookListByTagActivity.start(v.getContext(), book, book.getType());
        }
      }
    });
  }

  @Override public int getItemCount() {
    return books == null ? 0 : books.size();
  }
}
