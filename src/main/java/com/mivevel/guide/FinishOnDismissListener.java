/*
 * Finishes the activity when the first dialog closes while dialogChoice is still 0, meaning
 * neither the feedback nor the rating button was taken.
 */
package com.mivevel.guide;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final GuideAcitivty activity;

	FinishOnDismissListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.dialogChoice == 0)
			activity.finish();
	}
}
