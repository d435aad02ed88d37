/*
 * Puts Glide behind static calls. Each method gets a RequestManager from GlideUtils, builds one
 * request and sends the result to a target. For ImageView loads the manager comes from the view;
 * downloads and notification images use the application context instead. The loadImage overloads
 * build on one another, so placeholder and circle options add steps to the same basic request.
 */
package com.raltator.neuchild6.utils;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Image loading through Glide. Requests made for a view follow the lifecycle of the view's
 * activity or fragment.
 */
public final class ImageLoader {

    private ImageLoader() {

    }

    /**
     * Called once a downloaded image is on disk.
     */
    public interface FileCallback {
        void onFileReady(File file);
    }

    /**
     * A later load into the same ImageView replaces this request, because Glide keeps one request
     * per view target; recycled list cells rely on this.
     */
    public static void loadImage(@NonNull ImageView imageView, @Nullable String url) {
        GlideUtils.getRequestManager(imageView)
                .load(url)
                .into(imageView);
    }

    /**
     * A drawable resource goes through the same request path as a url, so a later url load into
     * the view replaces it like any other request.
     */
    public static void loadImage(@NonNull ImageView imageView, @DrawableRes int resId) {
        GlideUtils.getRequestManager(imageView)
                .load(resId)
                .into(imageView);
    }

    /**
     * @param placeholder shown while loading; 0 for none
     */
    public static void loadImage(@NonNull ImageView imageView, @Nullable String url, @DrawableRes int placeholder) {
        GlideUtils.getRequestManager(imageView)
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * @param placeholder shown while loading; 0 for none
     * @param circle      {@code true} to crop the image to a circle
     */
    public static void loadImage(@NonNull ImageView imageView, @Nullable String url, @DrawableRes int placeholder, boolean circle) {
        // With circle false this delegates to the three-argument form, so the two paths differ
        // only in the circleCrop step.
        if (circle) {
            GlideUtils.getRequestManager(imageView)
                    .load(url)
                    .placeholder(placeholder)
                    .circleCrop()
                    .into(imageView);
        } else {
            loadImage(imageView, url, placeholder);
        }
    }

    /**
     * Downloads the original image into Glide's disk cache, where later loads of the same url find
     * it. Must be called on the main thread; {@code callback} is called there once the file is on
     * disk, and not at all if the download fails.
     */
    public static void downloadImage(@NonNull Context context, @Nullable String url, @NonNull final FileCallback callback) {
        // The application context ties the download to the application rather than to the calling
        // screen, so leaving that screen does not cancel it.
        GlideUtils.getRequestManager(context.getApplicationContext())
                .downloadOnly()
                .load(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        callback.onFileReady(resource);
                    }
                });
    }

    /**
     * Loads the image into {@code viewId} of {@code remoteViews}; once it is ready, the
     * notification is posted again under {@code notificationId} to show it.
     */
    public static void loadNotificationImage(@NonNull Context context, @IdRes int viewId, @NonNull RemoteViews remoteViews,
                                             @NonNull Notification notification, int notificationId, @Nullable String url) {
        NotificationTarget target = new NotificationTarget(context, viewId, remoteViews, notification, notificationId);
        // The application context lets the load outlive the screen that posted the notification.
        GlideUtils.getRequestManager(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(target);
    }
}
