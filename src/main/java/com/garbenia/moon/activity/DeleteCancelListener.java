/*
 * Negative button of the delete confirmation dialog built by ItemDeleteClickListener. It does
 * nothing, so the entry and its row are kept.
 */
package com.garbenia.moon.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    /**
     * Field for the enclosing ItemDeleteClickListener.
     */
    final ItemDeleteClickListener listener;

    /**
     * Constructs an instance of the cancel listener.
     *
     * @param listener the enclosing ItemDeleteClickListener
     */
    DeleteCancelListener(final ItemDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
