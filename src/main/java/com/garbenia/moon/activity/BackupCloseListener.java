/*
 * Closes the enclosing BackupRestoreActivity when the bound view is clicked. The clicked view
 * itself is ignored, so the same listener can serve any close control.
 */
package com.garbenia.moon.activity;

import android.view.View;

class BackupCloseListener implements View.OnClickListener {
    /**
     * Field for the enclosing BackupRestoreActivity.
     */
    final BackupRestoreActivity activity;

    /**
     * Constructs an instance of the click listener.
     *
     * @param activity the enclosing BackupRestoreActivity
     */
    BackupCloseListener(final BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
