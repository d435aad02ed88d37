/*
 * Wires an ItemRecommendViewHolder's fields to views inside its item layout. The constructor looks
 * up each id under the source view, checks the view's type and stores it, including two
 * six-element arrays for the book buttons and their titles. unbind reverses this by nulling every
 * field and dropping the target, and it can succeed only once.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemRecommendViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, and unbind uses null here to detect a second call.
   */
  private ItemRecommendViewHolder target;

  @UiThread
  public ItemRecommendViewHolder_ViewBinding(ItemRecommendViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.line2Group = Utils.findRequiredViewAsType(source, R.id.line2Group, "field 'line2Group'", Group.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.moreBtn, "field 'moreBtn'", ImageButton.class);
    // The array order follows the listed ids: indices 0 to 2 are book10 to book12 and 3 to 5 are
    // book20 to book22. booksTitleView uses the same order, so index i holds the button and the
    // title with the same id number.
    target.booksBtn = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.book10Btn, "field 'booksBtn'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.book11Btn, "field 'booksBtn'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.book12Btn, "field 'booksBtn'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.book20Btn, "field 'booksBtn'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.book21Btn, "field 'booksBtn'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.book22Btn, "field 'booksBtn'", ImageButton.class));
    target.booksTitleView = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.book10TitleView, "field 'booksTitleView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book11TitleView, "field 'booksTitleView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book12TitleView, "field 'booksTitleView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book20TitleView, "field 'booksTitleView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book21TitleView, "field 'booksTitleView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book22TitleView, "field 'booksTitleView'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemRecommendViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.line2Group = null;
    target.moreBtn = null;
    target.booksBtn = null;
    target.booksTitleView = null;
  }
}
