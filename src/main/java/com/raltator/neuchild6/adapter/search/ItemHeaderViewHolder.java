/*
 * Holds the views of the search header row, which ButterKnife looks up from the inflated layout.
 * When the holder is built, the search field is moved down by the status bar height.
 */
package com.raltator.neuchild6.adapter.search;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.ScreenUtils;

public class ItemHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.searchItemHeaderRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.recentlyGroup)
    Group recentlyGroup;

    @BindView(R.id.cancelBtn)
    ImageButton cancelBtn;

    @BindView(R.id.bgImageView)
    ConstraintLayout bgImageView;

    public ItemHeaderViewHolder(View itemView) {
        super(itemView);
        // Binding must come first, because the margin change below reads searchEditText, which
        // stays null until bind fills it. The += adds to whatever top margin the layout already
        // gives; each holder runs this constructor only once.
        ButterKnife.bind(this, itemView);

        // Push the search field below the status bar
        ((ConstraintLayout.LayoutParams) searchEditText.getLayoutParams()).topMargin += ScreenUtils.getStatusBarHeight(itemView.getContext());
    }
}
