/*
 * Records the rating dialog's submit choice as rateAction 3 and sets rateSelected, so closing the
 * dialog leads to the store.
 */
package com.mivevel.guide;

import android.view.View;

class FeedbackChoiceClickListener implements View.OnClickListener {
	final GuideAcitivty activity;

	FeedbackChoiceClickListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onClick(View v) {
		activity.rateAction = 3;
		activity.rateSelected = true;
	}
}
