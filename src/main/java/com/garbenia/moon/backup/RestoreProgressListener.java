package com.garbenia.moon.backup;

import com.google.android.gms.drive.m;

class RestoreProgressListener implements m {

	final RestoreActivity activity;

	RestoreProgressListener(RestoreActivity activity_) {
		activity = activity_;
	}
	
	@Override
    public void a(final long bytesDownloaded, final long bytesExpected) {
       
    }
}
