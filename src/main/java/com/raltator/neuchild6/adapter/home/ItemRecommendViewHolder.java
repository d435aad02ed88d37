/*
 * Holds a titled row that ButterKnife binds: a more button, six cover buttons, six matching title
 * texts and a ConstraintLayout Group.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;

public class ItemRecommendViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.moreBtn)
    ImageButton moreBtn;

    /**
     * Both arrays list their ids in the same order, so booksBtn[i] pairs with booksTitleView[i];
     * indexes 0 to 2 hold the book1x ids and 3 to 5 the book2x ids.
     */
    @BindViews({R.id.book10Btn, R.id.book11Btn, R.id.book12Btn,
            R.id.book20Btn, R.id.book21Btn, R.id.book22Btn})
    ImageButton[] booksBtn;
    @BindViews({R.id.book10TitleView, R.id.book11TitleView, R.id.book12TitleView,
            R.id.book20TitleView, R.id.book21TitleView, R.id.book22TitleView})
    TextView[] booksTitleView;

    /**
     * A Group sets the visibility of every view it references at once.
     */
    @BindView(R.id.line2Group)
    Group line2Group;

    public ItemRecommendViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
