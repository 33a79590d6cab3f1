/*
 * Handles the feedback dialog's submit button. It sends the typed text through HelpUtils, sets
 * feedbackChoice to 2, reports click 6 and finishes the activity.
 */
package com.mivevel.guide;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.utils.HelpUtils;

class SubmitFeedbackListener implements DialogInterface.OnClickListener {
	final GuideAcitivty activity;
	final EditText input;

	SubmitFeedbackListener(GuideAcitivty guideactivity,
			EditText edittext) {
		activity = guideactivity;
		input = edittext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read when submit is tapped, not when the dialog was built.
		String text = input.getText().toString();
		HelpUtils.submitFeedback(activity, text);
		// A non-zero feedbackChoice keeps FeedbackDismissListener from calling finish when the
		// dialog closes.
		activity.feedbackChoice = 2;
		new InfocReporter("bmagic_gp_cl").put("click", 6).report();
		activity.finish();
	}
}
