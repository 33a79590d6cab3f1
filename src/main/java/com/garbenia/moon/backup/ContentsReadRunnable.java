/*
 * Calls readAndRestore on the opened Drive contents; DriveContentsCallback starts it on a new
 * Thread, so reading the file happens off the thread that delivered the result.
 */
package com.garbenia.moon.backup;

import com.google.android.gms.drive.DriveApi;

class ContentsReadRunnable implements Runnable {

	final DriveContentsCallback callback;
	final DriveApi.DriveContentsResult driveContents;

	ContentsReadRunnable(DriveContentsCallback callback_, final DriveApi.DriveContentsResult driveContents_) {
		callback = callback_;
		driveContents = driveContents_;
	}
	
	@Override
	public void run() {
		callback.activity.readAndRestore(driveContents);
	}
}
