/*
 * Handles the result of opening a Drive file's contents for MoreRestoresActivity. On failure it
 * shows the fail toast, hides the progress dialog, reports status 2 and finishes. On success it
 * hands the contents to a new background thread through ContentsReadRunnable, and this callback
 * does nothing more.
 */
package com.garbenia.moon.backup;

import com.cm.kinfoc.InfocReporter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.garbenia.moon.R;

class DriveContentsCallback implements ResultCallback {

	final MoreRestoresActivity activity;

	DriveContentsCallback(MoreRestoresActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onResult(final Result result) {
		onContentsOpened((DriveApi.DriveContentsResult) result);
	}

	public void onContentsOpened(final DriveApi.DriveContentsResult driveContents) {
		if (!driveContents.getStatus().isSuccess()) {
			activity.showToastResource(R.string.backupandrestore_restore_fail);
			activity.dismissProgress();
			new InfocReporter("bmagic_restore_sta").put("status", 2).report();
			activity.finish();
			return;
		}
		
		new Thread(new ContentsReadRunnable(this, driveContents)).start();
	}
}
