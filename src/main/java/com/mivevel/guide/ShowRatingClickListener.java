/*
 * Handles the first dialog's rating button. It reports click 5, opens the rating dialog, and sets
 * dialogChoice to 2 so that FinishOnDismissListener leaves the activity running.
 */
package com.mivevel.guide;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;

class ShowRatingClickListener implements DialogInterface.OnClickListener {
	final GuideAcitivty activity;
	ShowRatingClickListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new InfocReporter("bmagic_gp_cl").put("click", 5).report();
		activity.showRatingDialog();
		activity.dialogChoice = 2;
	}
}
