/*
 * Binds the FAQ screen's two text fields and OK button to the activity's fields, and sends OK
 * clicks to the activity's onClick. unbind reverses every step so the activity no longer holds
 * those views.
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

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  private View okBtnView;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'mContentText'", EditText.class);
    target.mContactText = Utils.findRequiredViewAsType(source, R.id.contactText, "field 'mContactText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'mOkBtn' and method 'onClick'");
    target.mOkBtn = Utils.castView(view, R.id.okBtn, "field 'mOkBtn'", Button.class);
    okBtnView = view;
    // The debouncing listener drops a second click that arrives before the main loop runs again,
    // so one burst of taps calls onClick once.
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
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
    target.mContactText = null;
    target.mOkBtn = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
