/*
 * Sets ItemPublisherItemViewHolder.publisherView from its view by id and releases it on unbind.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemPublisherItemViewHolder_ViewBinding implements Unbinder {
    private ItemPublisherItemViewHolder target;

    @UiThread
    public ItemPublisherItemViewHolder_ViewBinding(ItemPublisherItemViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view that is not an ImageButton, makes this throw with the field name
        // in the message.
        target.publisherView = Utils.findRequiredViewAsType(source, R.id.publisherView, "field 'publisherView'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemPublisherItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target nulled, a second unbind throws IllegalStateException rather than passing
        // silently.
        this.target = null;

        target.publisherView = null;
    }
}
