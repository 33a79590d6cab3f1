package com.garbenia.moon.backup;

import android.content.DialogInterface;

import com.google.android.gms.drive.y;

class SelectFileClickListener implements DialogInterface.OnClickListener {

	final FileListCallback callback;
	final y driveFile;

	SelectFileClickListener(FileListCallback callback_, final y driveFile_) {
		callback = callback_;
		driveFile = driveFile_;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		callback.activity.choice = 2;
		callback.activity.showRestoreDialog(driveFile);
	}
}
