/*
 * Confirms the offered latest backup. It sets choice to 2, so CancelOnDismissListener leaves
 * RestoreActivity open, and asks the activity to show the restore dialog for that file's metadata.
 */
package com.garbenia.moon.backup;

import android.content.DialogInterface;

import com.google.android.gms.drive.Metadata;

class SelectFileClickListener implements DialogInterface.OnClickListener {

	final FileListCallback callback;
	final Metadata driveFile;

	SelectFileClickListener(FileListCallback callback_, final Metadata driveFile_) {
		callback = callback_;
		driveFile = driveFile_;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		callback.activity.choice = 2;
		callback.activity.showRestoreDialog(driveFile);
	}
}
