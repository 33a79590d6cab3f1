package com.garbenia.moon.backup;

import com.cm.kinfoc.InfocReporter;
import com.google.android.gms.common.api.ac;
import com.google.android.gms.common.api.ad;
import com.google.android.gms.drive.h;
import com.garbenia.moon.R;

class DriveContentsCallback implements ad {

	final MoreRestoresActivity activity;

	DriveContentsCallback(MoreRestoresActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void a(final ac arg0) {
		onContentsOpened(((h) arg0));
	}

	public void onContentsOpened(final h driveContents) {
		if (!driveContents.a().f()) {
			activity.showToastResource(R.string.backupandrestore_restore_fail);
			activity.dismissProgress();
			new InfocReporter("bmagic_restore_sta").put("status", 2).report();
			activity.finish();
			return;
		}
		
		new Thread(new ContentsReadRunnable(this, driveContents)).start();
	}
}
