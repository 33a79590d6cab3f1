package com.garbenia.moon.backup;

import com.google.android.gms.drive.h;

class ContentsReadRunnable implements Runnable {

	final DriveContentsCallback callback;
	final h driveContents;

	ContentsReadRunnable(DriveContentsCallback callback_, final h driveContents_) {
		callback = callback_;
		driveContents = driveContents_;
	}
	
	@Override
	public void run() {
		callback.activity.readAndRestore(driveContents);
	}
}
