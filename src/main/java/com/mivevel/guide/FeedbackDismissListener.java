/*
 * Finishes the activity when the feedback dialog closes while feedbackChoice is still 0, that is,
 * without close or submit having been pressed.
 */
package com.mivevel.guide;

import android.content.DialogInterface;

class FeedbackDismissListener implements DialogInterface.OnDismissListener {
	final GuideAcitivty activity;

	FeedbackDismissListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.feedbackChoice == 0)
			activity.finish();
	}
}
