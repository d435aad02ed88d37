/*
 * Connects MainActivity's annotated view fields to views in its layout and sends taps on the
 * scroll-to-top button to MainActivity.onClick. The constructor looks up each view by id and fails
 * when one is missing or has another type. unbind clears the fields and the click listener, and it
 * may be called only once.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View scrollTopClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The lookup is rooted at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is looked up once because it serves as both the field and the click source. It is
    // kept in scrollTopClickView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.scrollTopBtn, "field 'scrollTopBtn' and method 'onClick'");
    target.scrollTopBtn = Utils.castView(view, R.id.scrollTopBtn, "field 'scrollTopBtn'", FloatingActionButton.class);
    scrollTopClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap triggers one jump.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", ConstraintLayout.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.userBtn = Utils.findRequiredViewAsType(source, R.id.userBtn, "field 'userBtn'", ImageButton.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vipBtn, "field 'vipBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target also serves as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.scrollTopBtn = null;
    target.headerLayout = null;
    target.searchEditText = null;
    target.userBtn = null;
    target.vipBtn = null;

    // Removing the listener drops the anonymous listener's reference to target.
    scrollTopClickView.setOnClickListener(null);
    scrollTopClickView = null;
  }
}
