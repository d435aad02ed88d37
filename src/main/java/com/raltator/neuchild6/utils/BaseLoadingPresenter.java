/*
 * Wraps a request's lifetime in a loading dialog. onStart finds the activity behind the context
 * and shows a ProgressDialog on it, and onFinish dismisses that dialog and clears both fields, so
 * the two calls come in pairs.
 */
package com.raltator.neuchild6.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;

import com.raltator.neuchild6.net.http.base.RequestCallback;
import com.raltator.neuchild6.net.http.base.Response;

/**
 * A request callback that shows a loading dialog from onStart to onFinish. The dialog is shown
 * only when the context belongs to an activity that is not finishing. Each screen implements
 * onSuccess and onFailure.
 */
public abstract class BaseLoadingPresenter<T extends Response> implements RequestCallback<T> {

    private final Context context;
    private Activity loadingActivity;
    private ProgressDialog loadingDialog;

    public BaseLoadingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(@Nullable Object tag) {
        Activity activity = ActivityUtils.getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Kept so that onFinish can check whether this activity was destroyed before dismissing.
        loadingActivity = activity;
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    @Override
    public void onFinish(@Nullable Object tag) {
        // A destroyed activity has already removed the dialog's window.
        if (loadingDialog != null && loadingDialog.isShowing() && !loadingActivity.isDestroyed()) {
            loadingDialog.dismiss();
        }
        // Cleared even when nothing was dismissed, so no activity is held between requests.
        loadingDialog = null;
        loadingActivity = null;
    }
}
