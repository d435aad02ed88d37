/*
 * Passes the platform's small rating bar style as the default style attribute, so layouts using
 * this view get that style without setting one.
 */
package com.raltator.neuchild6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The book's score as a row of small, read-only stars.
 */
public class YgRatingBar extends RatingBar {

    public YgRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }
}
