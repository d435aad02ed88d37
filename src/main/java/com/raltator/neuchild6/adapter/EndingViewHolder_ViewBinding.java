/*
 * Wires an EndingViewHolder to its view. The constructor looks up endingView in the source view,
 * and unbind clears that field and drops the holder reference.
 */
package com.raltator.neuchild6.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class EndingViewHolder_ViewBinding implements Unbinder {
    private EndingViewHolder target;

    @UiThread
    public EndingViewHolder_ViewBinding(EndingViewHolder target, View source) {
        this.target = target;

        target.endingView = Utils.findRequiredViewAsType(source, R.id.endingView, "field 'endingView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EndingViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.endingView = null;
    }
}
