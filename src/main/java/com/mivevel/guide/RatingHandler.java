/*
 * Runs on the looper it is given and is fed the empty messages of StarTimerTask. Ticks do nothing
 * until StarAnimationRunnable has set both running and rootLayout.
 */
package com.mivevel.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * On each timer tick, pulses the stars of the rate button one after another, while the dialog's
 * animation is running.
 */
class RatingHandler extends Handler {
	final GuideRatingDialog dialog;

	RatingHandler(GuideRatingDialog dialog, Looper looper) {
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!dialog.running || dialog.rootLayout == null) {
			return;
		}
		// The stars are the image children of the rate button, in order.
		int index = 0;
		// index counts only ImageViews, so other children of the row don't shift a star's
		// position. For example, children text, star, star give the stars 0 and 1.
		for (int i = 0; i < dialog.rootLayout.getChildCount(); i++) {
			View child = dialog.rootLayout.getChildAt(i);
			if (child instanceof ImageView) {
				GuideRatingDialog.runStarAnimation(dialog, child, index++);
			}
		}
	}
}
