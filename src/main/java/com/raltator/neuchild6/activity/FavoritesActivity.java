/*
 * Shows the signed-in user's saved books in the shared book list screen, fetching them from the
 * server on every load. A local broadcast with ACTION_FILTER_DATA_CHANGED triggers a reload. The
 * receiver is registered in onCreate and removed in onDestroy, so it only reacts while the
 * activity exists.
 */
package com.raltator.neuchild6.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.Books;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;

/**
 * 我的收藏
 */
public class FavoritesActivity  extends AbsBookListActivity {

  public static final String ACTION_FILTER_DATA_CHANGED = "filter_data_changed";

  private BroadcastReceiver dataChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_FILTER_DATA_CHANGED)) {
        loadBooks();
      }
    }
  };

  /**
   * Only the first flag is read. Calling with no flags, or with null, stores false under
   * "directly_open_book".
   */
  public static void start(Context context, boolean... param) {
    Intent i = new Intent(context, FavoritesActivity.class);
    i.putExtra("directly_open_book", param != null && param.length>0 && param[0]);
    context.startActivity(i);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    IntentFilter filter = new IntentFilter(ACTION_FILTER_DATA_CHANGED);
    // Local broadcasts stay inside this app process. The paired unregister in onDestroy stops the
    // manager from holding on to a destroyed activity.
    LocalBroadcastManager.getInstance(this).registerReceiver(dataChangedReceiver, filter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangedReceiver);
  }

  @Override
  protected void loadBooks() {
    setTitle(R.string.favorites);

    User user = UserStorage.getUser(FavoritesActivity.this);
    // Without a stored user no request is sent and the list keeps whatever it showed before. A
    // toast asks the user to log in again.
    if (user == null) {
      ToastUtils.showToast(FavoritesActivity.this, "请重新登录后再试");
      return;
    }
    HttpManager.get("bookstoreserver/getCollections", Books.class)
        .addParam("user_id", user.getUserId())
        .execute(new BaseLoadingPresenter<Books>(FavoritesActivity.this) {
          @Override
          public void onFailure(int code, @Nullable String message, @Nullable Object extraData) {
            ToastUtils.showToast(FavoritesActivity.this, message);
          }

          @Override
          public void onSuccess(@NonNull Books data, @Nullable Object extraData) {
            // The title set above is passed as the list heading, so the heading always reads as
            // the favorites string.
            showBooks(getTitle().toString(), data.getBooks());
          }
        });
  }
}
