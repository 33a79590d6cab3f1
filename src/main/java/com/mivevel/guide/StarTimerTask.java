/*
 * Sends what 0. RatingHandler ignores the code, so every tick is the same request to pulse the
 * stars.
 */
package com.mivevel.guide;

import java.util.TimerTask;

/**
 * Runs on the timer thread and hands each tick to the dialog's handler on the main looper.
 */
class StarTimerTask extends TimerTask {
	final GuideRatingDialog dialog;

	StarTimerTask(GuideRatingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.handler.sendEmptyMessage(0);
	}
}
