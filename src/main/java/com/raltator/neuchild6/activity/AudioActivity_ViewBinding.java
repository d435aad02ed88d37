/*
 * Connects AudioActivity to its layout. It finds each required view under the source view and
 * stores it in the activity's fields, then loads the disc rotation animation. Clicks on the three
 * buttons and on the constraint layout go to the activity's onClick through debouncing listeners.
 * unbind nulls the activity's view fields and removes those listeners, and it may run only once.
 */
package com.raltator.neuchild6.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class AudioActivity_ViewBinding implements Unbinder {
  private AudioActivity target;

  /**
   * These hold the clicked views so unbind can remove their listeners after the activity's fields
   * are nulled; constraintView has no activity field at all.
   */
  private View playOrPauseView;
  private View previousView;
  private View nextView;
  private View constraintView;

  @UiThread
  public AudioActivity_ViewBinding(AudioActivity activity) {
    // The one-argument form searches the window's whole decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // Views that need both a field and a listener are found untyped and then cast; the message
    // names both, so a missing id reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.playOrPauseBtn, "field 'playOrPauseBtn' and method 'onClick'");
    target.playOrPauseBtn = Utils.castView(view, R.id.playOrPauseBtn, "field 'playOrPauseBtn'", ImageButton.class);
    playOrPauseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.previousBtn, "field 'previousBtn' and method 'onClick'");
    target.previousBtn = Utils.castView(view, R.id.previousBtn, "field 'previousBtn'", ImageButton.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'onClick'");
    constraintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The animation is loaded with the source view's context, in the same pass as the views it
    // will spin.
    target.diskRotationAnim = AnimationUtils.loadAnimation(source.getContext(), R.anim.audio_disc_rotation);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudioActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.coverView = null;
    target.seekBar = null;
    target.playOrPauseBtn = null;
    target.previousBtn = null;
    target.nextBtn = null;
    target.coverLayout = null;

    // Clearing the listeners stops these views from holding the anonymous listeners that refer to
    // the activity.
    playOrPauseView.setOnClickListener(null);
    playOrPauseView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    constraintView.setOnClickListener(null);
    constraintView = null;
  }
}
