/*
 * Wires BooksViewHolder's cover button and name text to their views by id, and unbind drops both
 * so the holder no longer references them.
 */
package com.raltator.neuchild6.adapter.books;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class BooksViewHolder_ViewBinding implements Unbinder {
    private BooksViewHolder target;

    @UiThread
    public BooksViewHolder_ViewBinding(BooksViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and it names the
        // field in the message.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", ImageButton.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BooksViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later unbind fail with IllegalStateException.
        this.target = null;

        target.coverView = null;
        target.titleView = null;
    }
}
