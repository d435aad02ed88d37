/*
 * Looks up homeItemSeriesRecyclerView under the source view and stores it in the holder's
 * recyclerView field, throwing if the view is absent or of another type. unbind nulls the field
 * again.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemSeriesViewHolder_ViewBinding implements Unbinder {
  private ItemSeriesViewHolder target;

  @UiThread
  public ItemSeriesViewHolder_ViewBinding(ItemSeriesViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homeItemSeriesRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSeriesViewHolder target = this.target;
    // Target is nulled just below, so a repeat call stops here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
