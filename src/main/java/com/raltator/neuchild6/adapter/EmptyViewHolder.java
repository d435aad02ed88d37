/*
 * Holds a row view that shows no item data and adds nothing to the base view holder.
 */
package com.raltator.neuchild6.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
