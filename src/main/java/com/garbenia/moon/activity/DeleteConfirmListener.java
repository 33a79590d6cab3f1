/*
 * Positive button of the delete confirmation dialog. It drops the chosen RecordItem from the
 * TranslateGiveActivity data and removes its row from the screen.
 */
package com.garbenia.moon.activity;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Field for the enclosing ItemDeleteClickListener.
     */
    final ItemDeleteClickListener listener;
    /**
     * Field for holding the RecordItem to delete.
     */
    final RecordItem item;
    /**
     * Field for holding the root view of the row to delete.
     */
    final View row;

    /**
     * Constructs an instance of the confirm listener.
     *
     * @param listener the enclosing ItemDeleteClickListener
     * @param item     the RecordItem to delete
     * @param parent   the root view of the row to delete
     */
    DeleteConfirmListener(final ItemDeleteClickListener listener, final RecordItem item, final View parent) {
        this.listener = listener;
        this.item = item;
        this.row = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The list entry and the row view are removed together, so the data and the container stay
        // in step. RecordItem defines no equals, so an equals-based removal matches only this same
        // instance.
        listener.activity.entries.remove(item);
        listener.activity.entryContainer.removeView(row);
    }
}
