/*
 * Confirm handler for MultiSelectDialog: calls onConfirm on the owner's callback if set,
 * dismisses, then nulls the owner's builder reference.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class MultiPositiveListener implements DialogInterface.OnClickListener {
    final MultiSelectDialog owner;

    MultiPositiveListener(MultiSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // onConfirm receives no selection, so the callback reads it through getSelection.
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }

        dialog.dismiss();
        owner.dialog = null;
    }
}
