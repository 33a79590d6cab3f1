/*
 * Confirm handler for MoreRestoresActivity's restore dialog. It shows an indeterminate progress
 * dialog with the restore message and stores it on the activity. It then starts restoreFile for
 * the chosen file and sets restoreChoice to 2, so ExitOnDismissListener does not finish the
 * activity.
 */
package com.garbenia.moon.backup;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.android.gms.drive.Metadata;
import com.garbenia.moon.R;

class RestoreConfirmListener2  implements DialogInterface.OnClickListener {

	final MoreRestoresActivity activity;
	final Metadata driveFile;

	RestoreConfirmListener2(MoreRestoresActivity activity_, final Metadata driveFile_) {
		activity = activity_;
		driveFile = driveFile_;
	}
	
	@Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.backupandrestore_restore_popup_message), true);
        activity.restoreFile(driveFile);
        activity.restoreChoice = 2;
    }
}
