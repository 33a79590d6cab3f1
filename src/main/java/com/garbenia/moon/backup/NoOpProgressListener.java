/*
 * Download progress listener for MoreRestoresActivity that ignores every update, so no progress is
 * shown from the downloaded byte counts.
 */
package com.garbenia.moon.backup;

import com.google.android.gms.drive.DriveFile;

class NoOpProgressListener implements DriveFile.DownloadProgressListener {

	final MoreRestoresActivity activity;

	NoOpProgressListener(MoreRestoresActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onProgress(final long bytesDownloaded, final long bytesExpected) {
		
	}
}
