/*
 * Connects SplashActivity's seven annotated view fields to its layout by id and sends taps on the
 * skip button to SplashActivity.onClick. A lookup fails at once when a view is missing or has the
 * wrong type. unbind clears the fields and the skip listener, and a second call throws.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View skipClickView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The lookup is rooted at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splashLayout = Utils.findRequiredViewAsType(source, R.id.splashLayout, "field 'splashLayout'", ViewGroup.class);
    target.splashView = Utils.findRequiredViewAsType(source, R.id.splashView, "field 'splashView'", ImageView.class);
    target.splashIcView = Utils.findRequiredViewAsType(source, R.id.splashIcView, "field 'splashIcView'", ImageView.class);
    target.splashCoView = Utils.findRequiredViewAsType(source, R.id.splashCoView, "field 'splashCoView'", ImageView.class);
    target.splashAdLayout = Utils.findRequiredViewAsType(source, R.id.splashAdLayout, "field 'splashAdLayout'", ViewGroup.class);
    target.splashAdView = Utils.findRequiredViewAsType(source, R.id.splashAdView, "field 'splashAdView'", ImageView.class);
    // The view is looked up once for both the field and the click. It is kept in skipClickView so
    // that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.skipBtn, "field 'skipBtn' and method 'onClick'");
    target.skipBtn = Utils.castView(view, R.id.skipBtn, "field 'skipBtn'", Button.class);
    skipClickView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // double tap calls goHome once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashLayout = null;
    target.splashView = null;
    target.splashIcView = null;
    target.splashCoView = null;
    target.splashAdLayout = null;
    target.splashAdView = null;
    target.skipBtn = null;

    // Removing the listener drops the anonymous listener's reference to target.
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
