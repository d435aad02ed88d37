/*
 * Screen queries: a resource flag for pad layouts, the system status bar height, and the default
 * display's width and height in pixels.
 */
package com.raltator.neuchild6.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.raltator.neuchild6.R;

public final class ScreenUtils {

    private ScreenUtils() {

    }

    public static boolean isPad(Context context) {
        // The flag comes from resources, so its value depends on which resource qualifiers match
        // the device.
        return context.getResources().getBoolean(R.bool.is_pad);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name. If it is missing, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Display.getMetrics reports the app's usable area, which can exclude system
            // decorations such as the navigation bar.
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } else {
            // Zero means no WindowManager was available, not an empty screen.
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return 0;
        }
    }

}
