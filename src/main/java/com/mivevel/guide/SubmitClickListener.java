package com.mivevel.guide;

import android.view.View;

/**
 * Click on the star row of the rating dialog: the caller's listener runs, then the dialog closes.
 */
class SubmitClickListener implements View.OnClickListener {
	final GuideRatingDialog dialog;
	final View.OnClickListener clicker;

	SubmitClickListener(GuideRatingDialog dialog, View.OnClickListener clicker) {
		this.dialog = dialog;
		this.clicker = clicker;
	}

	@Override
	public void onClick(View v) {
		if (clicker != null) {
			clicker.onClick(v);
		}
		dialog.dismiss();
	}
}
