/*
 * Stores the seriesBtn view from an ItemSeriesItemViewHolder's layout into the holder, and fails
 * if that id is missing or is not an ImageButton. unbind clears the field again.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemSeriesItemViewHolder_ViewBinding implements Unbinder {
  private ItemSeriesItemViewHolder target;

  @UiThread
  public ItemSeriesItemViewHolder_ViewBinding(ItemSeriesItemViewHolder target, View source) {
    this.target = target;

    target.seriesBtn = Utils.findRequiredViewAsType(source, R.id.seriesBtn, "field 'seriesBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSeriesItemViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesBtn = null;
  }
}
