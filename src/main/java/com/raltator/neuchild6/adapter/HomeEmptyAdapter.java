/*
 * A home-list delegate that inflates the item_empty layout into an EmptyViewHolder and binds no
 * data to it. The three inherited hooks cast their untyped arguments to HomeData.HomeItem and
 * EmptyViewHolder. They then forward to typed methods that subclasses can override to change
 * matching, creation or binding.
 */
package com.raltator.neuchild6.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.home.HomeItemDelegate;
import com.raltator.neuchild6.model.HomeData;

import java.util.List;

public class HomeEmptyAdapter extends HomeItemDelegate {
    @Override
    protected boolean matchesItem(@NonNull Object item, @NonNull List items, int position) {
        return isForItem((HomeData.HomeItem) item, items, position);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createEmptyViewHolder(parent);
    }

    @Override
    protected void bindItem(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindEmpty((HomeData.HomeItem) item, (EmptyViewHolder) holder, payloads);
    }

    @NonNull
    protected EmptyViewHolder createEmptyViewHolder(@NonNull ViewGroup parent) {
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
    }

    /**
     * Left empty, so the row shows the layout exactly as it was inflated.
     */
    protected void bindEmpty(@NonNull HomeData.HomeItem item, @NonNull EmptyViewHolder holder, @NonNull List<Object> payloads) {

    }

    protected boolean isForItem(@NonNull HomeData.HomeItem item, @NonNull List<HomeData.HomeItem> items, int position) {
        // Returns true for every item, whatever its position. Override this to narrow what the
        // delegate claims.
        return true;
    }
}
