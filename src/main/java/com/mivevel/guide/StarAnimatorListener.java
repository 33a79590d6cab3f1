/*
 * Listens to a star's grow animation through the view's ViewPropertyAnimator. When it ends, the
 * view is scaled back to 1.0 with the start delay reset to 0, so a delay set for the grow does not
 * carry over to the shrink.
 */
package com.mivevel.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Second half of a star pulse: once grown, the star shrinks back to its size in 200 ms.
 */
class StarAnimatorListener extends AnimatorListenerAdapter {
	final GuideRatingDialog dialog;
	final View view;

	StarAnimatorListener(GuideRatingDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Cleared first, or the shrink would end in this listener again.
		view.animate().setListener(null);
		view.animate().setDuration(200).setStartDelay(0).scaleX(1.0f)
				.scaleY(1.0f).start();
	}
}
