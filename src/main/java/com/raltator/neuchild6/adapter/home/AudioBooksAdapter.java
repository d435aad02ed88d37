/*
 * Feeds a horizontal row of audiobook covers. Each cell loads the book's goods thumbnail into both
 * a shadow view and a cover view, and tapping the cover opens AudioActivity for that book. The
 * list is held by reference, comes from the constructor or setBooks, and shows no cells while it
 * is null.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.AudioActivity;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.utils.ImageLoader;

import java.util.List;

public class AudioBooksAdapter extends RecyclerView.Adapter {
  /**
   * The list is shown as given, and null counts as empty. setBooks does not notify the
   * RecyclerView, so a caller that swaps the list must trigger the refresh itself.
   */
  private List<Book> books;

  public AudioBooksAdapter() {
    this(null);
  }

  public AudioBooksAdapter(List<Book> books) {
    this.books = books;
  }

  public void setBooks(List<Book> books) {
    this.books = books;
  }

  @NonNull @Override
  public ItemAudioItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createBookViewHolder(parent, viewType);
  }

  @NonNull
  public ItemAudioItemViewHolder createBookViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ItemAudioItemViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.home_item_audio_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    bindBook((ItemAudioItemViewHolder) holder, position);
  }

  /**
   * RecyclerView only binds positions below getItemCount, so books is non-null whenever this runs.
   */
  public void bindBook(@NonNull ItemAudioItemViewHolder holder, final int position) {
    ImageLoader.loadImage(holder.coverShadowView, books.get(position).getGoodsThumb(), 0);
    ImageLoader.loadImage(holder.coverView, books.get(position).getGoodsThumb(), 0);
    holder.coverView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AudioActivity.start(v.getContext(), books.get(position));
      }
    });
  }

  @Override public int getItemCount() {
    return books == null ? 0 : books.size();
  }
}
