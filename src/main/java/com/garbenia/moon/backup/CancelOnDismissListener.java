/*
 * When the latest-backup dialog is dismissed, finishes the RestoreActivity only if choice is still
 * 0, meaning neither dialog button set it first.
 */
package com.garbenia.moon.backup;

import android.content.DialogInterface;

class CancelOnDismissListener implements DialogInterface.OnDismissListener {

	final FileListCallback callback;

	CancelOnDismissListener(FileListCallback callback_) {
		callback = callback_;
	}
	
	@Override
    public void onDismiss(final DialogInterface dialog) {
        if (callback.activity.choice == 0) {
        	callback.activity.finish();
        }
    }
}
