/*
 * Handles the first dialog's feedback button. It sets dialogChoice to 1, so closing that dialog no
 * longer finishes the activity, then reports click 4 and opens the feedback dialog.
 */
package com.mivevel.guide;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;

class ShowFeedbackClickListener implements DialogInterface.OnClickListener {
	final GuideAcitivty activity;

	ShowFeedbackClickListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialogChoice = 1;
		new InfocReporter("bmagic_gp_cl").put("click", 4).report();
		activity.showFeedbackDialog();
	}
}
