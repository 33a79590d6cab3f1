/*
 * OK button handler for the no-backup notice that does nothing itself; the finish comes from
 * FinishOnDismissListener on dismissal.
 */
package com.garbenia.moon.backup;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final FileListCallback callback;

	NoOpClickListener(FileListCallback callback_) {
		callback = callback_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
