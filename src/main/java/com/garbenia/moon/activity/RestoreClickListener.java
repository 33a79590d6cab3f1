/*
 * Opens the restore screen from BackupRestoreActivity with REQUEST_CODE_SETUP, so the outcome
 * comes back to that activity under this request code. The backup button, by contrast, passes
 * none.
 */
package com.garbenia.moon.activity;

import android.view.View;

import com.garbenia.moon.backup.RestoreActivity;

class RestoreClickListener implements View.OnClickListener {
    /**
     * Field for the enclosing BackupRestoreActivity.
     */
    final BackupRestoreActivity activity;

    /**
     * Constructs an instance of the click listener.
     *
     * @param activity the enclosing BackupRestoreActivity
     */
    RestoreClickListener(final BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        RestoreActivity.start(activity, BackupRestoreActivity.REQUEST_CODE_SETUP);
    }
}
