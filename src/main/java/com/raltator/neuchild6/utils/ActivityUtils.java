package com.raltator.neuchild6.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.view.WindowManager;

public final class ActivityUtils {

    private ActivityUtils() {

    }

    /**
     * Check if {@param activity} is full screen.
     *
     * @return {@code true} if {@param activity} is full screen;
     * {@code false} otherwise.
     */
    public static boolean isFullscreen(Activity activity) {
        // Checks only the window's FLAG_FULLSCREEN bit, not system UI visibility.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static boolean isFloating(Activity activity) {
        return activity.getWindow().isFloating();
    }

    /**
     * Get the activity of the given {@param context}.
     *
     * @param context the context
     * @return the activity, or {@code null} if the given {@param context} is not associated
     * to an activity.
     */
    @Nullable
    public static Activity getActivity(Context context) {
        // Activity is itself a ContextWrapper, so it is tested before unwrapping. A chain that
        // ends in a non-wrapper base returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
