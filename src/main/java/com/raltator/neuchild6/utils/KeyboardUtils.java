package com.raltator.neuchild6.utils;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Utilities to operate soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {

    }

    /**
     * Show the input method.
     *
     * @param view the view currently focused
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            Logger.logDebug("view is null!!!");
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view should be focused for showSoftInput to take effect. The toggle then flips
            // the current keyboard state, so its result depends on whether the keyboard is already
            // showing.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Hide the input method.
     *
     * @param view the view currently focused
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            Logger.logDebug("view is null!!!");
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token is null while the view is detached.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Inflate a layout file without attaching to the given {@code root}.
     *
     * @param root        the parent view
     * @param layoutResId the resource id of layout file
     * @return the root view of inflated layout
     * @see KeyboardUtils#inflateLayout(ViewGroup, int, boolean)
     */
    public static View inflateLayout(ViewGroup root, @LayoutRes int layoutResId) {
        // Without attaching, root still supplies the layout params.
        return inflateLayout(root, layoutResId, false);
    }

    /**
     * Inflate a layout file, optionally attaching to the given {@code root}.
     *
     * @param root             the parent view
     * @param layoutResId      the resource id of layout file
     * @param attachToRoot {@code true} if inflated layout should be
     *                         attached to {@code root}; {@code false} otherwise.
     * @return the root view of inflated layout
     */
    public static View inflateLayout(ViewGroup root, @LayoutRes int layoutResId, boolean attachToRoot) {
        // root must be non-null because its context is used. When attaching, inflate returns root,
        // not the inflated view.
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        return inflater.inflate(layoutResId, root, attachToRoot);
    }

}
