/*
 * Builds an AlertDialog from the fragment's arguments each time the dialog is created, and reports
 * the pressed button by tag to the listener set on the fragment. The listener is a plain field,
 * not stored in the arguments or in saved state. A dialog recreated by the system therefore still
 * shows but reports to no one until a listener is set again.
 */
package com.raltator.neuchild6.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A message with two buttons. The arguments "message", "positive" and "negative" give the texts;
 * the listener gets "positive" or "negative" for the button pressed.
 */
public class ConfirmDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onButtonClick(String tag);
    }

    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must be set before the dialog is shown; a missing key yields a null text
        // for that part.
        Bundle args = getArguments();
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyListener("positive");
                    }
                })
                .setNegativeButton(args.getString("negative"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyListener("negative");
                    }
                })
                .create();
    }

    /**
     * Null-checked because a listener may never have been set; either button still closes the
     * dialog.
     */
    private void notifyListener(String tag) {
        if (onConfirmListener != null) {
            onConfirmListener.onButtonClick(tag);
        }
    }
}
