/*
 * Base screen for the activities here. Each setContentView overload ends by calling initWindow,
 * which draws the layout under a transparent status bar, wires an optional back button, pads an
 * optional toolbar and binds ButterKnife views. The lifecycle callbacks forward activity results
 * and teardown to ShareHelper. They also report page start and end to AnalyticsUtils under the
 * name returned by getPageName.
 */
package com.raltator.neuchild6.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.AnalyticsUtils;
import com.raltator.neuchild6.utils.ChannelUtils;
import com.raltator.neuchild6.utils.ScreenUtils;
import com.raltator.neuchild6.utils.ShareHelper;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A reference to the activity that stays valid inside anonymous listeners, where this would
     * mean the listener; subclasses pass it to LocalBroadcastManager and UserStorage.
     */
    protected BaseActivity self = this;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ChannelUtils.getChannel(this);
    }

    public void initWindow() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // On API 23 and up the flags are replaced rather than added to, so the layout still
            // extends under the status bar and the status bar icons are drawn dark for a light
            // background.
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        View navBtn = findViewById(R.id.navBtn);
        if (navBtn != null) {
            navBtn.setOnClickListener(v -> onBackPressed());
        }

        ViewGroup toolbar = findViewById(R.id.toolbar);
        // The status bar height is added to the toolbar's own top padding, so with 8 px padding
        // and a 24 px status bar the padding becomes 32 px and the content sits below the
        // transparent bar.
        if (toolbar != null) {
            toolbar.setPadding(
                    toolbar.getPaddingLeft(),
                    ScreenUtils.getStatusBarHeight(this) + toolbar.getPaddingTop(),
                    toolbar.getPaddingRight(),
                    toolbar.getPaddingBottom());
        }

        ButterKnife.bind(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initWindow();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initWindow();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initWindow();
    }

    @NonNull
    public String getPageName() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageStart(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.onPageEnd(this, getPageName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareHelper.release(this);
    }
}
