/*
 * Starts MoreRestoresActivity, passing 8193, so another backup can be picked. It then sets choice
 * to 1 so CancelOnDismissListener keeps RestoreActivity open.
 */
package com.garbenia.moon.backup;

import android.content.DialogInterface;

class OpenFilePickerListener implements DialogInterface.OnClickListener {

	final FileListCallback callback;

	OpenFilePickerListener(FileListCallback callback_) {
		callback = callback_;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		MoreRestoresActivity.start(callback.activity, 8193);
		callback.activity.choice = 1;
	}
}
