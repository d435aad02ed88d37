/*
 * Fills an ItemTagItemViewHolder's tagView with the Button found by id under the source view, and
 * throws if it is missing or not a Button. unbind clears it again.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemTagItemViewHolder_ViewBinding implements Unbinder {
  private ItemTagItemViewHolder target;

  @UiThread
  public ItemTagItemViewHolder_ViewBinding(ItemTagItemViewHolder target, View source) {
    this.target = target;

    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTagItemViewHolder target = this.target;
    // Only the first unbind succeeds, and later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagView = null;
  }
}
