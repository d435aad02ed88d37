/*
 * Holds the header row's views, which ButterKnife binds: a wrapping layout, a nested RecyclerView,
 * a search field, two image buttons and an image view. After binding, the constructor sets the
 * wrapper's top margin to the status bar height.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.ScreenUtils;

public class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.headerLayout)
    LinearLayout headerLayout;
    @BindView(R.id.homeItemHeaderRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.userBtn)
    ImageButton userBtn;
    @BindView(R.id.vipBtn)
    ImageButton vipBtn;

    @BindView(R.id.historyEmptyImgView)
    ImageView historyEmptyImgView;

    public ItemHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) headerLayout.getLayoutParams();
        // This plain assignment replaces any margin set in the layout, unlike the += in the books
        // holders; the cast requires a ConstraintLayout parent.
        lp.topMargin = ScreenUtils.getStatusBarHeight(itemView.getContext());
    }
}
