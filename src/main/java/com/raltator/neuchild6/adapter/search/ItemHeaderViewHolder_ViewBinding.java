/*
 * Fills and clears the view fields of ItemHeaderViewHolder. The constructor finds each field's
 * view by id inside the source view and casts it to the field's type, and unbind sets every field
 * back to null. Each binding can be unbound once only: unbind drops its target reference and
 * throws on any later call.
 */
package com.raltator.neuchild6.adapter.search;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltator.neuchild6.R;

public class ItemHeaderViewHolder_ViewBinding implements Unbinder {
    private ItemHeaderViewHolder target;

    @UiThread
    public ItemHeaderViewHolder_ViewBinding(ItemHeaderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message that names the field when the id is missing
        // or the view has another type. A mismatch between the layout and the holder therefore
        // shows up at bind time rather than as a null later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchItemHeaderRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.recentlyGroup = Utils.findRequiredViewAsType(source, R.id.recentlyGroup, "field 'recentlyGroup'", Group.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", ImageButton.class);
        target.bgImageView = Utils.findRequiredViewAsType(source, R.id.bgImageView, "field 'bgImageView'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind reaches the exception
        // above instead of nulling the fields again.
        this.target = null;

        target.recyclerView = null;
        target.searchEditText = null;
        target.recentlyGroup = null;
        target.cancelBtn = null;
        target.bgImageView = null;
    }
}
