/*
 * Delivers a finished restore's outcome in MoreRestoresActivity. On success it sets RESULT_OK,
 * shows the success toast and reports status 1. On failure it shows the fail toast and reports
 * status 2. Both paths then hide the progress dialog and finish the activity.
 */
package com.garbenia.moon.backup;

import android.app.Activity;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;

class RestoreResultRunnable implements Runnable {

	final MoreRestoresActivity activity;
	final boolean success;

	RestoreResultRunnable(MoreRestoresActivity activity_, final boolean success_) {
		activity = activity_;
		success = success_;
	}
	
	@Override
	public void run() {
		if (success) {
			activity.setResult(Activity.RESULT_OK);
			activity.showToastResource(R.string.backupandrestore_restore_success);
			new InfocReporter("bmagic_restore_sta").put("status", 1).report();
		}
		else {
			activity.showToastResource(R.string.backupandrestore_restore_fail);
			new InfocReporter("bmagic_restore_sta").put("status", 2).report();
		}
		
		activity.dismissProgress();
		activity.finish();
	}
}
