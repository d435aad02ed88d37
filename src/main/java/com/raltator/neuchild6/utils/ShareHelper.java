package com.raltator.neuchild6.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shares text through the platform's share sheet. Build with {@link #create(Activity)}, then call
 * {@link #share(ShareCallback)}. Activities forward their results to
 * {@link #onActivityResult2(Activity, int, int, Intent)} and call {@link #release2(Activity)} when
 * destroyed.
 */
public final class ShareHelper {

    /**
     * Request code of the share sheet; it fits the 16 bits FragmentActivity allows.
     */
    private static final int REQUEST_CODE_SHARE = 0x5348;

    /**
     * The callback waiting for each activity's share sheet to return.
     */
    private static final Map<Activity, ShareCallback> PENDING_CALLBACKS = new WeakHashMap<>();

    /**
     * Told when the share sheet returns to the activity that opened it.
     */
    public interface ShareCallback {
        void onShareResult(int resultCode);
    }

    private final Activity activity;
    private String text;
    private String webUrl;
    private String webTitle;
    private String webDescription;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static ShareHelper create(Activity activity) {
        return new ShareHelper(activity);
    }

    public ShareHelper withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The web page to share. Its title becomes the subject; its description and url make the text
     * when no text is given. The share sheet carries plain text only, so the thumbnail is not sent.
     */
    public ShareHelper withWeb(String url, String title, String thumbUrl, String description) {
        this.webUrl = url;
        this.webTitle = title;
        this.webDescription = description;
        return this;
    }

    /**
     * Opens the platform's share sheet with a text/plain ACTION_SEND intent.
     *
     * @param callback told when the sheet returns; may be {@code null}
     */
    public void share(@Nullable ShareCallback callback) {
        String shareText = text;
        if (shareText == null && webUrl != null) {
            shareText = webDescription == null ? webUrl : webDescription + webUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        if (webTitle != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, webTitle);
        }
        if (callback != null) {
            PENDING_CALLBACKS.put(activity, callback);
        } else {
            PENDING_CALLBACKS.remove(activity);
        }
        activity.startActivityForResult(Intent.createChooser(intent, webTitle), REQUEST_CODE_SHARE);
    }

    /**
     * Passes the share sheet's result to the activity's pending callback, once.
     */
    public static void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SHARE) {
            return;
        }
        ShareCallback callback = PENDING_CALLBACKS.remove(activity);
        if (callback != null) {
            callback.onShareResult(resultCode);
        }
    }

    /**
     * Drops the activity's pending callback.
     */
    public static void release2(Activity activity) {
        PENDING_CALLBACKS.remove(activity);
    }
}
