/*
 * Dialog click handler that marks the restore as cancelled by setting restoreStatus to 1, then
 * closes the RestoreActivity.
 */
package com.garbenia.moon.backup;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final RestoreActivity activity;

	CancelClickListener(RestoreActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.restoreStatus = 1;
		activity.finish();
	}
	
}
