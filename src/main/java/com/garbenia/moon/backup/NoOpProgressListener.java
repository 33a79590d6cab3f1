package com.garbenia.moon.backup;

import com.google.android.gms.drive.m;

class NoOpProgressListener implements m {

	final MoreRestoresActivity activity;

	NoOpProgressListener(MoreRestoresActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void a(final long arg0, final long arg1) {
		
	}
}
