/*
 * Binds the login screen's text fields, buttons and two constraint groups to LoginActivity's
 * fields. Clicks on five views, including the protocol button that has no field, all go to the
 * activity's single onClick. The binding keeps its own reference to each clickable view, so unbind
 * can remove the listeners after the activity's fields are nulled. unbind may run once; a second
 * call throws.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View visiblePasswdBtnView;
  private View methodSwitchBtnView;
  private View smsBtnView;
  private View okBtnView;
  private View userProtocolBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type, and the
    // message names the field.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'mNameText'", EditText.class);
    target.mPasswdText = Utils.findRequiredViewAsType(source, R.id.passwdText, "field 'mPasswdText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.visiblePasswdBtn, "field 'mVisiblePasswdBtn' and method 'onClick'");
    target.mVisiblePasswdBtn = Utils.castView(view, R.id.visiblePasswdBtn, "field 'mVisiblePasswdBtn'", ImageButton.class);
    visiblePasswdBtnView = view;
    // All five listeners debounce: a second click that arrives before the main loop runs again is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.methodSwitchBtn, "field 'mMethodSwitchBtn' and method 'onClick'");
    target.mMethodSwitchBtn = Utils.castView(view, R.id.methodSwitchBtn, "field 'mMethodSwitchBtn'", Button.class);
    methodSwitchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The groups are looked up without listeners. LoginActivity toggles their visibility to switch
    // between the password form and the SMS form.
    target.mPasswdGroup = Utils.findRequiredViewAsType(source, R.id.passwdGroup, "field 'mPasswdGroup'", Group.class);
    target.mSmsGroup = Utils.findRequiredViewAsType(source, R.id.smsGroup, "field 'mSmsGroup'", Group.class);
    target.mSmsText = Utils.findRequiredViewAsType(source, R.id.smsText, "field 'mSmsText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.smsBtn, "field 'mSmsBtn' and method 'onClick'");
    target.mSmsBtn = Utils.castView(view, R.id.smsBtn, "field 'mSmsBtn'", Button.class);
    smsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'mOkBtn' and method 'onClick'");
    target.mOkBtn = Utils.castView(view, R.id.okBtn, "field 'mOkBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field in the activity. It is kept only here so that its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.userProtocolBtn, "method 'onClick'");
    userProtocolBtnView = view;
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
    // target is copied and then nulled first, so a second unbind sees null and throws instead of
    // clearing twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mPasswdText = null;
    target.mVisiblePasswdBtn = null;
    target.mMethodSwitchBtn = null;
    target.mPasswdGroup = null;
    target.mSmsGroup = null;
    target.mSmsText = null;
    target.mSmsBtn = null;
    target.mOkBtn = null;

    // Listeners are removed through the views kept here, because the activity's button fields were
    // nulled above.
    visiblePasswdBtnView.setOnClickListener(null);
    visiblePasswdBtnView = null;
    methodSwitchBtnView.setOnClickListener(null);
    methodSwitchBtnView = null;
    smsBtnView.setOnClickListener(null);
    smsBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    userProtocolBtnView.setOnClickListener(null);
    userProtocolBtnView = null;
  }
}
