/*
 * Wraps an optional click listener so that every button it is set on closes the rating dialog. The
 * wrapped listener runs first, while the dialog is still showing, and a null listener is skipped.
 */
package com.mivevel.guide;

import android.view.View;

/**
 * Click on a button of the rating dialog (no thanks, rate, or the star row): the caller's listener runs, then the
 * dialog closes.
 */
class PrimaryClickListener implements View.OnClickListener {
	final GuideRatingDialog dialog;
	final View.OnClickListener clicker;

	PrimaryClickListener(GuideRatingDialog dialog, View.OnClickListener clicker) {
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
