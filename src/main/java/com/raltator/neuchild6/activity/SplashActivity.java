/*
 * Shows a launch screen for a fixed time and then opens the home screen. loadSplash shows the
 * splash image cached by SplashService for AD_DURATION_MS when one exists, and otherwise shows
 * built-in drawables for DEFAULT_DURATION_MS. In both cases a SkipCountDownTimer updates the skip
 * button every 100 ms and calls goHome when it ends. The skip button calls goHome at once, and the
 * back key does nothing.
 */
package com.raltator.neuchild6.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.Splash;
import com.raltator.neuchild6.service.SplashService;
import com.raltator.neuchild6.utils.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SplashActivity extends BaseActivity {
    private SkipCountDownTimer countDownTimer;
    /**
     * 1.5 s applies to the built-in images and 3 s to a cached image.
     */
    private static final int DEFAULT_DURATION_MS = 1500;
    private static final int AD_DURATION_MS = 3000;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, creating and starting a new timer each time. The previous one is
        // cancelled first, so one timer runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        loadSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @BindView(R.id.splashLayout)
    ViewGroup splashLayout;

    @BindView(R.id.splashView)
    ImageView splashView;

    @BindView(R.id.splashIcView)
    ImageView splashIcView;

    @BindView(R.id.splashCoView)
    ImageView splashCoView;

    @BindView(R.id.splashAdLayout)
    ViewGroup splashAdLayout;

    @BindView(R.id.splashAdView)
    ImageView splashAdView;

    @BindView(R.id.skipBtn)
    Button skipBtn;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @OnClick(R.id.skipBtn)
    public void onClick() {
        goHome();
    }

    /**
     * Runs from onStart, so a screen that returns to the front counts down again from the full
     * duration.
     */
    public void loadSplash() {
        Splash.SplashImage splashImage = SplashService.getCachedSplash(this);
        if (splashImage != null) {
            countDownTimer = new SkipCountDownTimer(AD_DURATION_MS);
            ImageLoader.loadImage(splashAdView, splashImage.getImgMobile());
            splashLayout.setVisibility(View.GONE);
            splashAdLayout.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.loadImage(splashView, R.drawable.img_splash_foreground);
            ImageLoader.loadImage(splashIcView, R.drawable.ic_splash);
            ImageLoader.loadImage(splashCoView, R.drawable.img_splash_text);
            countDownTimer = new SkipCountDownTimer(DEFAULT_DURATION_MS);
            splashLayout.setVisibility(View.VISIBLE);
            splashAdLayout.setVisibility(View.GONE);
        }
        countDownTimer.start();
    }

    private void goHome() {
        MainActivity.start(this);
        // finish removes this screen, so going back from home does not return here.
        finish();
    }

    /**
     * The empty body gives the back key no effect, so only the timer or the skip button leaves
     * this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(final long millisInFuture) {
            // Call back every 100 ms from start to finish
            super(millisInFuture, 100);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Shows whole seconds rounded up: 2400 ms left gives 2400 / 1000 + 1 = 3, and 900 ms
            // gives 1.
            skipBtn.setText(getString(R.string.skip_s, millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            // The timer ending and the skip button both lead to goHome.
            goHome();
        }
    }
}
