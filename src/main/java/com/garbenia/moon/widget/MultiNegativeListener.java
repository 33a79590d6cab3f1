/*
 * Cancel handler for MultiSelectDialog: calls onCancel on the owner's callback if one is set,
 * dismisses, then nulls the owner's builder reference.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class MultiNegativeListener implements DialogInterface.OnClickListener {
    final MultiSelectDialog owner;

    MultiNegativeListener(MultiSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }

        dialog.dismiss();
        owner.dialog = null;
    }
}
