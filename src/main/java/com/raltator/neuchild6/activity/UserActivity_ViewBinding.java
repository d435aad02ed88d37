/*
 * Connects UserActivity's @BindView fields and its @OnClick method to the views of its layout. The
 * constructor looks up each view under a root view, casts it into the matching field and routes
 * its clicks to target.onClick; unbind undoes all of it. Each clickable view is also kept in a
 * private field, so its listener can still be removed after the activity's fields are nulled.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private UserActivity target;

  private View viewAvatarBtn;

  private View viewInfoLayout;

  private View viewCouponLayout;

  private View viewFavLayout;

  private View viewFaqLayout;

  private View viewSignOutBtn;

  private View viewBeingVipBtn;

  private View viewUsLayout;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   */
  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is missing or the view has another type,
    // rather than leaving a null field.
    target.mTopSpace = Utils.findRequiredViewAsType(source, R.id.topSpace, "field 'mTopSpace'", Space.class);
    // mNavBtn gets no listener here; its back action comes from BaseActivity.initWindow, which
    // runs before ButterKnife.bind.
    target.mNavBtn = Utils.findRequiredViewAsType(source, R.id.navBtn, "field 'mNavBtn'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.avatarBtn, "field 'mAvatarBtn'");
    target.mAvatarBtn = Utils.castView(view, R.id.avatarBtn, "field 'mAvatarBtn'", ImageButton.class);
    viewAvatarBtn = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled in the same frame, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponLayout, "field 'mCouponLayout'");
    target.mCouponLayout = Utils.castView(view, R.id.couponLayout, "field 'mCouponLayout'", ConstraintLayout.class);
    viewCouponLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.favLayout, "field 'mFavLayout'");
    target.mFavLayout = Utils.castView(view, R.id.favLayout, "field 'mFavLayout'", ConstraintLayout.class);
    viewFavLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.faqLayout, "field 'mFaqLayout'");
    target.mFaqLayout = Utils.castView(view, R.id.faqLayout, "field 'mFaqLayout'", ConstraintLayout.class);
    viewFaqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.usLayout, "field 'mUsLayout'");
    target.mUsLayout = Utils.castView(view, R.id.usLayout, "field 'mUsLayout'", ConstraintLayout.class);
    viewUsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutBtn, "field 'mSignOutBtn'");
    target.mSignOutBtn = Utils.castView(view, R.id.signOutBtn, "field 'mSignOutBtn'", Button.class);
    viewSignOutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class);
    // beingVipBtn is declared as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.beingVipBtn, "field 'beingVipBtn'");
    target.beingVipBtn = view;
    viewBeingVipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // infoLayout has no field and is optional, so a plain findViewById is used and a missing view
    // is skipped; unbind checks for null in the same way.
    view = source.findViewById(R.id.infoLayout);
    if (view != null) {
      viewInfoLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopSpace = null;
    target.mNavBtn = null;
    target.mAvatarBtn = null;
    target.mCouponLayout = null;
    target.mFavLayout = null;
    target.mFaqLayout = null;
    target.mUsLayout = null;
    target.mSignOutBtn = null;
    target.mNameView = null;
    target.beingVipBtn = null;

    // Listeners are removed through the kept views, not through the activity fields, which are
    // already null by this point.
    viewAvatarBtn.setOnClickListener(null);
    viewAvatarBtn = null;
    viewCouponLayout.setOnClickListener(null);
    viewCouponLayout = null;
    viewFavLayout.setOnClickListener(null);
    viewFavLayout = null;
    viewFaqLayout.setOnClickListener(null);
    viewFaqLayout = null;
    viewUsLayout.setOnClickListener(null);
    viewUsLayout = null;
    viewSignOutBtn.setOnClickListener(null);
    viewSignOutBtn = null;
    viewBeingVipBtn.setOnClickListener(null);
    viewBeingVipBtn = null;
    if (viewInfoLayout != null) {
      viewInfoLayout.setOnClickListener(null);
      viewInfoLayout = null;
    }
  }
}
