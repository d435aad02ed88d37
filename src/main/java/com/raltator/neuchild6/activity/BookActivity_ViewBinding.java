/*
 * Assigns BookActivity's annotated view fields from views found by id under a root view, and
 * routes clicks on the open, share and favorite buttons to BookActivity.onClick. The ids must
 * already be inflated when the constructor runs. unbind nulls the fields and removes the
 * listeners, and a second unbind throws.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class BookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  private BookActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View openBtnView;

  private View shareBtnView;

  private View favoriteBtnView;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(final BookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.openBtn, "field 'mOpenBook' and method 'onClick'");
    target.mOpenBook = Utils.castView(view, R.id.openBtn, "field 'mOpenBook'", ImageButton.class);
    openBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'mShareBook' and method 'onClick'");
    target.mShareBook = Utils.castView(view, R.id.shareBtn, "field 'mShareBook'", ImageButton.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", ConstraintLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favoriteBtn, "field 'favoriteBtn' and method 'onClick'");
    target.favoriteBtn = Utils.castView(view, R.id.favoriteBtn, "field 'favoriteBtn'", ImageButton.class);
    favoriteBtnView = view;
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
    BookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mOpenBook = null;
    target.mShareBook = null;
    target.headerLayout = null;
    target.titleView = null;
    target.favoriteBtn = null;

    // Removing the listeners drops the views' references back to the activity.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    favoriteBtnView.setOnClickListener(null);
    favoriteBtnView = null;
  }
}
