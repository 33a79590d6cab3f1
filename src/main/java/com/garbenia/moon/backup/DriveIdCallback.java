package com.garbenia.moon.backup;

import com.google.android.gms.common.api.ac;
import com.google.android.gms.common.api.ad;
import com.google.android.gms.drive.p;

class DriveIdCallback implements ad {

	final MoreRestoresActivity activity;

	DriveIdCallback(MoreRestoresActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void a(final ac arg0) {
		onDriveIdFetched(((p) arg0));
	}

	public void onDriveIdFetched(final p arg0) {
		if (!arg0.a().f()) {
			activity.showToast("Cannot find DriveId. Are you authorized to view this file?");
		}
	}
}
