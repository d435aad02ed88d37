/*
 * Holds one book row: ButterKnife binds the cover button and the name text, then the constructor
 * adds the status bar height to the name's top margin.
 */
package com.raltator.neuchild6.adapter.books;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.ScreenUtils;

public class BooksViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.coverView)
    public ImageButton coverView;
    @BindView(R.id.titleView)
    public TextView titleView;

    public BooksViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The cast requires the name's parent to be a ConstraintLayout; the margin grows only once
        // per holder because it is set in the constructor.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        lp.topMargin += ScreenUtils.getStatusBarHeight(itemView.getContext());
    }
}
