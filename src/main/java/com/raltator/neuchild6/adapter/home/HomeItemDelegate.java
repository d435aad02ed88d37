/*
 * Narrows adapter delegates to work on one item at a time. The final list-based callbacks take the
 * item at the given position and pass it, with a typed holder, to matchesItem and bindItem.
 * Subclasses supply those two methods and onCreateViewHolder.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public abstract class HomeItemDelegate<T, VH extends RecyclerView.ViewHolder> extends AdapterDelegate<List<T>> {

  @Override
  protected final boolean isForViewType(@NonNull List<T> items, int position) {
    return matchesItem(items.get(position), items, position);
  }

  protected abstract boolean matchesItem(@NonNull T item, @NonNull List<T> items, int position);

  @Override
  protected final void onBindViewHolder(@NonNull List<T> items, int position,
      @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    // The unchecked cast holds because a delegate is only asked to bind holders of its own view
    // type, and those come from its own onCreateViewHolder.
    bindItem(items.get(position), (VH) holder, payloads);
  }

  @Override
  @NonNull
  protected abstract VH onCreateViewHolder(@NonNull ViewGroup parent);

  protected abstract void bindItem(@NonNull T item, @NonNull VH holder, @NonNull List<Object> payloads);
}
