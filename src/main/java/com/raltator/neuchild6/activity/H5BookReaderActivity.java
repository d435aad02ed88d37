/*
 * Opens a book's web page in a full-screen WebView after openBook has checked the book, the login
 * and whether the book may be read. While the screen is resumed the page is told to continue its
 * audio, and on pause it is told to stop. Any visit longer than ten seconds is reported to the
 * server as reading time. The WebView is built in code, and onDestroy detaches it and tears it
 * down.
 */
package com.raltator.neuchild6.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.audio.AudioController;
import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.utils.ActivityUtils;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;

public class H5BookReaderActivity extends BaseActivity {

  private static final String INTENT_KEY_BOOK = "intent_key_book";

  /**
   * Each check ends the call early. A missing book or URL shows a toast, and a missing user opens
   * login. A paid book that the user has neither bought nor unlocked with VIP opens the VIP page
   * instead.
   */
  public static void openBook(Context context, Book book) {
    if (book == null || StringUtils.isEmpty(book.getBookUrl())) {
      ToastUtils.showToast(context, R.string.cannot_open_book);
      return;
    }

    User user = UserStorage.getUser(context);
    if (user == null) {
      LoginActivity.start(context);
      return;
    }

    if (!book.isFree() && !book.hasPaid() && !user.isVip()) {// 此图书需要购买
      HtmlActivity.start(context, R.string.changdu_vip, "http://www.vendor.example/store/web/online/CD_VIP.html?platform=android&u=" + user.getUserId());
      return;
    }

    // Pauses the app's own audio player before reading starts, because the reader page drives its
    // own audio through audioGoOn and audioStop.
    if (AudioController.isPlaying()) {
      AudioController.togglePlayPause();
    }

    // If the context can't be resolved to an activity, the book silently does not open.
    Activity activity = ActivityUtils.getActivity(context);
    if (activity == null) {
      return;
    }

    Intent i = new Intent(context, H5BookReaderActivity.class);
    i.putExtra(INTENT_KEY_BOOK, book);

    activity.startActivity(i);
  }

  WebView webView;

  @SuppressLint("SetJavaScriptEnabled")
  private WebView createWebView() {
    webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any navigation whose URL contains closewebview=true closes the screen. The super result
        // is still returned, so the WebView carries on with that load.
        if (url.contains("closewebview=true")) {
          onBackPressed();
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl("javascript:backBtnInit(\"ios\")");
      }
    });
    return webView;
  }

  private Book book;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(createWebView());

    book = (Book) getIntent().getSerializableExtra(INTENT_KEY_BOOK);
    // Requires the extra set by openBook. The book is used here and again when posting reading
    // time.
    webView.loadUrl(book.getBookUrl());
  }

  private long lastResumeTime;

  @Override
  protected void onResume() {
    super.onResume();

    webView.onResume();
    webView.loadUrl("javascript:audioGoOn()");

    lastResumeTime = System.currentTimeMillis();
  }

  @Override
  protected void onPause() {
    super.onPause();
    webView.loadUrl("javascript:audioStop()");
    webView.onPause();

    long now = System.currentTimeMillis();
    // Time is in milliseconds. Resuming and then pausing 25 s later posts "25000", while a 9 s
    // visit posts nothing.
    if (now - lastResumeTime > 10 * 1000L) {// 10s以上才记录阅读时间
      postReadingTime(now - lastResumeTime);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The view is removed from its parent before the teardown calls below, so destroy is never
    // called on a WebView still attached to the window.
    ViewParent parent = webView.getParent();
    if (parent != null) {
      ((ViewGroup) parent).removeView(webView);
    }

    webView.stopLoading();
    webView.getSettings().setJavaScriptEnabled(false);
    webView.clearHistory();
    webView.loadUrl("about:blank");
    webView.removeAllViews();

    webView.destroy();
    webView = null;
  }

  private void postReadingTime(long time) {
    User user = UserStorage.getUser(this);
    if (user == null) {
      return;
    }

    HttpManager.get("neubooks/post_reading", BaseModel.class)
        .addParam("goods", "" + book.getGoodsId())
        .addParam("time", "" + time)
        .addParam("user", user.getUserId())
        .execute(null);
  }

  @NonNull
  @Override
  public String getPageName() {
    return "H5读书页面";
  }
}
