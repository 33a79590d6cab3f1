/*
 * Finishes the RestoreActivity unconditionally when the no-backup notice is dismissed, whatever
 * closed it.
 */
package com.garbenia.moon.backup;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

	final FileListCallback callback;

	FinishOnDismissListener(FileListCallback callback_) {
		callback = callback_;
	}
	
	@Override
    public void onDismiss(final DialogInterface dialog) {
    	callback.activity.finish();
    }
}
