/*
 * Finishes MoreRestoresActivity when its dialog is dismissed while restoreChoice is still 0.
 * RestoreConfirmListener2 sets it to 2, so a confirmed restore keeps the activity open.
 */
package com.garbenia.moon.backup;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {

	final MoreRestoresActivity activity;

	ExitOnDismissListener(MoreRestoresActivity activity_) {
		activity = activity_;
	}
	
	@Override
    public void onDismiss(final DialogInterface dialog) {
        if (activity.restoreChoice == 0) {
        	activity.finish();
        }
    }
}
