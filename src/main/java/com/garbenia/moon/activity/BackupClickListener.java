/*
 * Opens the backup screen when the bound view is tapped. The enclosing BackupRestoreActivity is
 * handed to BackupActivity.start as the launching context.
 */
package com.garbenia.moon.activity;

import android.view.View;

import com.garbenia.moon.backup.BackupActivity;

class BackupClickListener implements View.OnClickListener {
    /**
     * Field for the enclosing BackupRestoreActivity.
     */
    final BackupRestoreActivity activity;

    /**
     * Constructs an instance of the click listener.
     *
     * @param activity the enclosing BackupRestoreActivity
     */
    BackupClickListener(final BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Unlike the restore button, no request code is passed here.
        BackupActivity.start(activity);
    }

}
