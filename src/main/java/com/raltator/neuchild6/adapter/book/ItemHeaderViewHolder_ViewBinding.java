/*
 * Connects an ItemHeaderViewHolder to its row. The constructor finds each of the eight views by id
 * and assigns it to the matching field, and unbind nulls all of them and drops the holder.
 * Construction is marked for the UI thread, and unbind can succeed only once.
 */
package com.raltator.neuchild6.adapter.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.widget.YgRatingBar;

public class ItemHeaderViewHolder_ViewBinding implements Unbinder {
    private ItemHeaderViewHolder target;

    @UiThread
    public ItemHeaderViewHolder_ViewBinding(ItemHeaderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or has another type, and the quoted
        // field name appears in that error message.
        target.navBtn = Utils.findRequiredViewAsType(source, R.id.navBtn, "field 'navBtn'", ImageButton.class);
        target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageView.class);
        target.copyrightView = Utils.findRequiredViewAsType(source, R.id.copyrightView, "field 'copyrightView'", TextView.class);
        target.sizeView = Utils.findRequiredViewAsType(source, R.id.sizeView, "field 'sizeView'", TextView.class);
        // The layout id bookTitleView feeds the field named titleView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.bookTitleView, "field 'titleView'", TextView.class);
        target.favBtn = Utils.findRequiredViewAsType(source, R.id.favBtn, "field 'favBtn'", ImageButton.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", YgRatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemHeaderViewHolder target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBtn = null;
        target.coverView = null;
        target.copyrightView = null;
        target.sizeView = null;
        target.titleView = null;
        target.favBtn = null;
        target.descView = null;
        target.ratingBar = null;
    }
}
