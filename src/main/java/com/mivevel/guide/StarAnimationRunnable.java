/*
 * Stores the rate-button LinearLayout on the dialog and only then sets running, so RatingHandler,
 * which checks both, finds the row in place on its first tick.
 */
package com.mivevel.guide;

import android.widget.LinearLayout;

/**
 * Looks up the star row (the rate button) and lets the timer ticks animate it.
 */
class StarAnimationRunnable implements Runnable {
	final GuideRatingDialog dialog;

	StarAnimationRunnable(GuideRatingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.rootLayout = (LinearLayout) dialog.findViewById(R.id.btnRate);
		dialog.running = true;
	}
}
