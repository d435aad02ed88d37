/*
 * Shows a short toast from either a string or a string resource. Each call makes and shows a new
 * Toast, so rapid calls queue one after another.
 */
package com.raltator.neuchild6.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {

    }

    /**
     * Shows {@code message} as a short toast.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
