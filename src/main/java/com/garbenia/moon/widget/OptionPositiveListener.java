/*
 * Confirm handler for OptionDialog: calls onConfirm when a callback is set, then dismisses; the
 * callback reads the result through getBitmask or getSelectedIndex.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class OptionPositiveListener implements DialogInterface.OnClickListener {
    final OptionDialog owner;

    OptionPositiveListener(OptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }

        dialog.dismiss();
    }
}
