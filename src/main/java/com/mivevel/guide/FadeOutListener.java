/*
 * Removes the guide overlay from the window manager it was added to when the fade-out ends, and
 * skips the removal for a view that has already left the window.
 */
package com.mivevel.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Takes the overlay out of the window manager once the hint has faded out.
 */
class FadeOutListener extends AnimatorListenerAdapter {
	final GuideLayout layout;

	FadeOutListener(GuideLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only while still attached: the listener may end more than once.
		if (layout.getParent() != null) {
			try {
				layout.windowManager.removeView(layout);
			} catch (IllegalArgumentException e) {
				// Already removed.
			}
		}
	}
}
