/*
 * Builds one plain-text share intent, from explicit text or from a web page's url, title and
 * description, and opens the platform's chooser from the given activity. The builder's fields live
 * only for that share, and the static result and release hooks hold no state.
 */
package com.raltator.neuchild6.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Shares text through the platform's share sheet. Build with {@link #create(Activity)}, then call
 * {@link #share(Object)}. The sheet's result is not used, so the activity hooks have nothing to do.
 */
public final class ShareHelper {

    /**
     * Request code of the share sheet; it fits the 16 bits FragmentActivity allows.
     */
    private static final int REQUEST_CODE_SHARE = 0x5348;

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

    /**
     * Text set here wins over the web page: share() uses it as given and falls back to the web
     * fields only when it is null.
     */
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
     * @param callback not kept, as the sheet's result is not used; its caller passes {@code null}
     */
    public void share(@Nullable Object callback) {
        String shareText = text;
        if (shareText == null && webUrl != null) {
            // The description and url are joined with no separator, so the description "abc " and
            // the url "u" give "abc u". With neither text nor url set, EXTRA_TEXT is null.
            shareText = webDescription == null ? webUrl : webDescription + webUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The subject is added only when a title was given. The chooser title below is also
        // webTitle, so it is null when no web page was set.
        if (webTitle != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, webTitle);
        }
        // Started for a result so the request code reaches onActivityResult, even though that hook
        // does nothing with it.
        activity.startActivityForResult(Intent.createChooser(intent, webTitle), REQUEST_CODE_SHARE);
    }

    /**
     * The share sheet's result, which is not used.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Nothing is kept per activity, so there is nothing to drop.
     */
    public static void release(Activity activity) {
    }
}
