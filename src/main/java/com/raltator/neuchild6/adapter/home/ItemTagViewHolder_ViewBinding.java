/*
 * Sets an ItemTagViewHolder's recyclerView to the view with id homeItemTagRecyclerView under the
 * source, throwing if it is absent or not a RecyclerView. unbind clears both the field and the
 * target.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemTagViewHolder_ViewBinding implements Unbinder {
  private ItemTagViewHolder target;

  @UiThread
  public ItemTagViewHolder_ViewBinding(ItemTagViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homeItemTagRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTagViewHolder target = this.target;
    // Target also serves as the bound flag: it is null after the first unbind, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
