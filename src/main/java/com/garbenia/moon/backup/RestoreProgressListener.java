/*
 * Download progress listener for RestoreActivity whose onProgress ignores both byte counts, so no
 * progress is reported through it.
 */
package com.garbenia.moon.backup;

import com.google.android.gms.drive.DriveFile;

class RestoreProgressListener implements DriveFile.DownloadProgressListener {

	final RestoreActivity activity;

	RestoreProgressListener(RestoreActivity activity_) {
		activity = activity_;
	}
	
	@Override
    public void onProgress(final long bytesDownloaded, final long bytesExpected) {
       
    }
}
