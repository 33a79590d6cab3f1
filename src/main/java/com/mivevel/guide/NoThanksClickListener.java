/*
 * Records the no-thanks choice as rateAction 2 and clears rateSelected, so closing the dialog
 * skips the store.
 */
package com.mivevel.guide;

import android.view.View;

class NoThanksClickListener implements View.OnClickListener {
	final GuideAcitivty activity;

	NoThanksClickListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onClick(View v) {
		activity.rateAction = 2;
		activity.rateSelected = false;
	}
}
