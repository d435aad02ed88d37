/*
 * Gives the last RecyclerView item a bottom offset equal to the book-detail bottom button height
 * dimension, and every other item none.
 */
package com.raltator.neuchild6.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltator.neuchild6.R;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    private int bottomInset;

    public BottomSpaceDecoration(Context context) {
        bottomInset = context.getResources().getDimensionPixelOffset(R.dimen.book_detail_bottom_btn_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The last item is the adapter position equal to the layout manager's item count minus
        // one; every other position gets a zero offset.
        if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
            outRect.bottom = bottomInset;
        } else {
            outRect.bottom = 0;
        }
    }

}
