/*
 * Assigns CouponActivity's exchangeBtn and couponText fields from views found by id, and routes
 * clicks on the exchange, scan and history buttons to CouponActivity.onClick. scanBtn and
 * historyBtn get a listener but no field, so unbind nulls two fields yet clears three listeners.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View exchangeBtnView;

  private View scanBtnView;

  private View historyBtnView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Searches from the window decor view, so it must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exchangeBtn, "field 'exchangeBtn' and method 'onClick'");
    target.exchangeBtn = Utils.castView(view, R.id.exchangeBtn, "field 'exchangeBtn'", Button.class);
    exchangeBtnView = view;
    // Debounced, so a quick second tap is not passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.couponText = Utils.findRequiredViewAsType(source, R.id.couponText, "field 'couponText'", EditText.class);
    // Only a listener for scanBtn; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.scanBtn, "method 'onClick'");
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyBtn, "method 'onClick'");
    historyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeBtn = null;
    target.couponText = null;

    // Detaching the listeners removes the views' references to the activity.
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    historyBtnView.setOnClickListener(null);
    historyBtnView = null;
  }
}
