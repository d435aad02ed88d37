/*
 * Sets ItemHeaderBookViewHolder.coverView from its view by id and releases it on unbind.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemHeaderBookViewHolder_ViewBinding implements Unbinder {
    private ItemHeaderBookViewHolder target;

    @UiThread
    public ItemHeaderBookViewHolder_ViewBinding(ItemHeaderBookViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view that is not an ImageView, makes this throw with the field name
        // in the message.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemHeaderBookViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target nulled, a second unbind throws IllegalStateException instead of running
        // again.
        this.target = null;

        target.coverView = null;
    }
}
