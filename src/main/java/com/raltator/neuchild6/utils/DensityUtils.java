/*
 * Converts dp to pixels by the display density of the context's resources, so 12dp at a density of
 * 2.0 gives 24.0.
 */
package com.raltator.neuchild6.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {

    private DensityUtils() {

    }

    /**
     * Converts density-independent pixels to pixels for this context's display. The result is not
     * rounded; callers cast it.
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
