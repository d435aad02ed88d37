/*
 * Holds the header row's views, which ButterKnife binds from the item view. The fields are
 * package-private so the binding class and HeaderBookDelegate in this package can reach them.
 */
package com.raltator.neuchild6.adapter.book;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.ScreenUtils;
import com.raltator.neuchild6.widget.YgRatingBar;

public class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.navBtn)
    ImageButton navBtn;
    @BindView(R.id.coverView)
    ImageView coverView;
    @BindView(R.id.copyrightView)
    TextView copyrightView;
    @BindView(R.id.sizeView)
    TextView sizeView;
    @BindView(R.id.bookTitleView)
    TextView titleView;
    @BindView(R.id.favBtn)
    ImageButton favBtn;
    @BindView(R.id.descView)
    TextView descView;
    @BindView(R.id.ratingBar)
    YgRatingBar ratingBar;

    public ItemHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Pushes the back button down by the status bar height. The cast assumes navBtn's parent
        // is a ConstraintLayout. The params are edited in place and take effect at the first
        // layout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) navBtn.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(itemView.getContext());
    }
}
