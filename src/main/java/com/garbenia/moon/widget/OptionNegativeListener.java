/*
 * Cancel handler for OptionDialog: calls onCancel on the owner's callback when one is set, then
 * dismisses, leaving the owner's dialog field as it is.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class OptionNegativeListener implements DialogInterface.OnClickListener {
    final OptionDialog owner;

    OptionNegativeListener(OptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }

        dialog.dismiss();
    }
}
