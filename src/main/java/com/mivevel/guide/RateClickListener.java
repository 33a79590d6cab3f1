/*
 * Records the rate choice as rateAction 1 and sets rateSelected, so ExitDismissListener opens the
 * store when the dialog closes.
 */
package com.mivevel.guide;

import android.view.View;

class RateClickListener implements View.OnClickListener {
	final GuideAcitivty activity;

	RateClickListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onClick(View v) {
		activity.rateAction = 1;
		activity.rateSelected = true;
	}
}
