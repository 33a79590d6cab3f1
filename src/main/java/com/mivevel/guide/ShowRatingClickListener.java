package com.mivevel.guide;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocEvent;

/**
 * Opens the rating dialog from the first dialog.
 */
class ShowRatingClickListener implements DialogInterface.OnClickListener {
	final GuideAcitivty activity;
	ShowRatingClickListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new InfocEvent("bmagic_gp_cl").putInt("click", 5).report();
		activity.showRatingDialog();
		// A non-zero value keeps FinishOnDismissListener from finishing the activity.
		activity.dialogChoice = 2;
	}
}
