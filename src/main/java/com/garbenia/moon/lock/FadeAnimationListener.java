/*
 * Links the end of the visual view's fade-out in simulated typing to the press of the next digit.
 */
package com.garbenia.moon.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeAnimationListener extends AnimatorListenerAdapter {
	final AppLockKeypadController keypad;
	final PendingKeyPress pending;

	FadeAnimationListener(AppLockKeypadController keypad, PendingKeyPress ph) {
		this.keypad = keypad;
		this.pending = ph;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// schedule the press of the next digit
		this.keypad.handler.sendMessageDelayed(this.keypad.handler.obtainMessage(AppLockKeypadController.MSG_PRESS_DIGIT, this.pending), 0);

		// Removing the listeners and nulling the controller's reference marks the fade as
		// finished, so cancelFadeAnimation finds nothing to cancel.
		this.keypad.fadeAnimator.removeAllListeners();
		this.keypad.fadeAnimator = null;
	}
}
