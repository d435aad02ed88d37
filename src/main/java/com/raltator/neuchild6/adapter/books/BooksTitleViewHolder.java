/*
 * Holds the title row of the books list: ButterKnife fills titleView, then the constructor adds
 * the status bar height to the title's top margin.
 */
package com.raltator.neuchild6.adapter.books;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.ScreenUtils;

public class BooksTitleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.titleView)
    TextView titleView;

    public BooksTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Push the title below the status bar
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // The cast requires the title's parent to be a RelativeLayout, and += keeps the layout's
        // own margin.
        lp.topMargin += ScreenUtils.getStatusBarHeight(itemView.getContext());
    }
}
