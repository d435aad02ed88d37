/*
 * Sets ItemBannerItemViewHolder.bannerBtn from its view by id and releases it on unbind.
 */
package com.raltator.neuchild6.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemBannerItemViewHolder_ViewBinding implements Unbinder {
    private ItemBannerItemViewHolder target;

    @UiThread
    public ItemBannerItemViewHolder_ViewBinding(ItemBannerItemViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view that is not an ImageButton, makes this throw with the field name
        // in the message.
        target.bannerBtn = Utils.findRequiredViewAsType(source, R.id.bannerBtn, "field 'bannerBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemBannerItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target nulled, a second unbind throws IllegalStateException rather than passing
        // silently.
        this.target = null;

        target.bannerBtn = null;
    }
}
