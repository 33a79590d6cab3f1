/*
 * Handles the feedback dialog's close button. It finishes the activity and sets feedbackChoice to
 * 1, so FeedbackDismissListener no longer sees an unanswered dialog.
 */
package com.mivevel.guide;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
	final GuideAcitivty activity;

	CloseClickListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.feedbackChoice = 1;
	}
}
