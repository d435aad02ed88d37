/*
 * Connects BooksTitleViewHolder.titleView to its view when ButterKnife.bind runs, and releases
 * that view on unbind.
 */
package com.raltator.neuchild6.adapter.books;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class BooksTitleViewHolder_ViewBinding implements Unbinder {
    private BooksTitleViewHolder target;

    @UiThread
    public BooksTitleViewHolder_ViewBinding(BooksTitleViewHolder target, View source) {
        this.target = target;

        // Throws if no view has this id or the view is not a TextView; the quoted field name goes
        // into the error message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BooksTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.titleView = null;
    }
}
