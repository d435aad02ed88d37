/*
 * Fills the four image fields of ItemAudioItemViewHolder by id and clears them again on unbind;
 * each binding serves one holder and can be unbound once.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemAudioItemViewHolder_ViewBinding implements Unbinder {
    private ItemAudioItemViewHolder target;

    @UiThread
    public ItemAudioItemViewHolder_ViewBinding(ItemAudioItemViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws at construction if the row layout lacks the id or the view
        // is not an ImageView, so a layout mismatch shows up at once.
        target.coverShadowView = Utils.findRequiredViewAsType(source, R.id.coverShadowView, "field 'coverShadowView'", ImageView.class);
        target.maskView = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'maskView'", ImageView.class);
        target.diskView = Utils.findRequiredViewAsType(source, R.id.diskView, "field 'diskView'", ImageView.class);
        target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemAudioItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this target is null, so calling unbind twice throws.
        this.target = null;

        target.coverShadowView = null;
        target.maskView = null;
        target.diskView = null;
        target.coverView = null;
    }
}
