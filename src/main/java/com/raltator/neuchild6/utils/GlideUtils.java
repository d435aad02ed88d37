/*
 * Static entry points around Glide: cache directories, the Glide singleton, test-only init and
 * teardown, and request managers for each kind of host. Each getRequestManager overload casts
 * Glide.with's RequestManager to GlideRequests. The cast holds only when Glide hands out
 * GlideRequests instances; otherwise it throws ClassCastException.
 */
package com.raltator.neuchild6.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The global utility class for Glide.
 */
public final class GlideUtils {
    private GlideUtils() {
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getCacheDir(@NonNull Context context, @NonNull String subFolder) {
        return Glide.getPhotoCacheDir(context, subFolder);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide glide) {
        // Replaces the global Glide instance outright, as the test-visibility annotations mark.
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        // Clears the singleton so the next get or init builds a new one.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * This overload takes the framework Fragment and the next one the support Fragment. Glide ties
     * the requests to the lifecycle of whichever host is passed.
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull View view) {
        // Glide resolves the view to the closest enclosing fragment or activity and uses that
        // lifecycle.
        return (GlideRequests) Glide.with(view);
    }
}
