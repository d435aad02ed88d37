/*
 * Shows a web page given by a url under a title resource. start() packs both into the intent, and
 * onCreate reads them back, builds a JavaScript-enabled WebView in code and adds it to fill
 * containerLayout. onDestroy takes the WebView down again, so it lives only between those two
 * callbacks.
 */
package com.raltator.neuchild6.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.raltator.neuchild6.R;

/**
 * A titled screen showing one web page (VIP page, user agreement) in a WebView inside
 * containerLayout.
 */
public class HtmlActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void start(Context context, int titleRes, String url) {
        Intent starter = new Intent(context, HtmlActivity.class);
        starter.putExtra(EXTRA_TITLE, titleRes);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    /**
     * Bound by ButterKnife; it is used right after setContentView, so binding must have happened
     * by then.
     */
    @BindView(R.id.containerLayout)
    FrameLayout containerLayout;

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        // BaseActivity shows the title in titleView when the layout has one.
        setTitle(getIntent().getIntExtra(EXTRA_TITLE, 0));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        containerLayout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from its parent before destroy() so the WebView is detached from the window
        // first; the field is then nulled so the activity keeps no reference to it.
        containerLayout.removeView(webView);
        webView.destroy();
        webView = null;
    }
}
