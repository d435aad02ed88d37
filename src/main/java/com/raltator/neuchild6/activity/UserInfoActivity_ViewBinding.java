/*
 * Binds UserInfoActivity's five view fields and routes clicks from the birthday text, both gender
 * buttons and the OK button to its onClick; unbind clears the fields and those four listeners.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewBirthdayText;

  private View viewBoyBtn;

  private View viewGirlBtn;

  private View viewOkBtn;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // All five views are required, so a layout that lacks any of them fails here instead of later
    // in onCreate.
    view = Utils.findRequiredView(source, R.id.birthdayText, "field 'mBirthdayText' and method 'onClick'");
    target.mBirthdayText = Utils.castView(view, R.id.birthdayText, "field 'mBirthdayText'", TextView.class);
    viewBirthdayText = view;
    // The debouncing listener ignores a second click in the same frame, so a double tap on OK
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boyBtn, "field 'mBoyBtn' and method 'onClick'");
    target.mBoyBtn = Utils.castView(view, R.id.boyBtn, "field 'mBoyBtn'", ImageButton.class);
    viewBoyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The name field gets only a field binding; its changes reach the activity through the
    // TextWatcher added in onCreate.
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'mNameText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.girlBtn, "field 'mGirlBtn' and method 'onClick'");
    target.mGirlBtn = Utils.castView(view, R.id.girlBtn, "field 'mGirlBtn'", ImageButton.class);
    viewGirlBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'mOkBtn' and method 'onClick'");
    target.mOkBtn = Utils.castView(view, R.id.okBtn, "field 'mOkBtn'", Button.class);
    viewOkBtn = view;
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
    UserInfoActivity target = this.target;
    // A second unbind throws, since target is null after the first one.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBirthdayText = null;
    target.mBoyBtn = null;
    target.mNameText = null;
    target.mGirlBtn = null;
    target.mOkBtn = null;

    // Listeners are removed through the kept view references, because the activity fields were
    // just nulled.
    viewBirthdayText.setOnClickListener(null);
    viewBirthdayText = null;
    viewBoyBtn.setOnClickListener(null);
    viewBoyBtn = null;
    viewGirlBtn.setOnClickListener(null);
    viewGirlBtn = null;
    viewOkBtn.setOnClickListener(null);
    viewOkBtn = null;
  }
}
