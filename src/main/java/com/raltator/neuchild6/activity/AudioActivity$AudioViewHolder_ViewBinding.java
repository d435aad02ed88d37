/*
 * Connects an AudioViewHolder's icon, title and time fields to views found under its row view, and
 * clears them again on unbind. Every lookup is required, so a row layout that lacks any of the
 * three ids fails as soon as the binding is constructed.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class AudioActivity$AudioViewHolder_ViewBinding implements Unbinder {
  private AudioActivity.AudioViewHolder target;

  @UiThread
  public AudioActivity$AudioViewHolder_ViewBinding(AudioActivity.AudioViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudioActivity.AudioViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so the fields are cleared at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.timeView = null;
  }
}
