package com.garbenia.moon.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PressAnimationListener extends AnimatorListenerAdapter {
	final AppLockKeypadController keypad;
	final PendingKeyPress pending;
	final View view;

	PressAnimationListener(AppLockKeypadController keypad, View view, PendingKeyPress ph) {
		this.keypad = keypad;
		this.view = view;
		this.pending = ph;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// End also fires on cancel, so a cancelled slide still presses the key. Nulling the field
		// marks no slide as running.
		this.keypad.pressView(this.view, this.pending);

		this.keypad.translateAnimator.removeAllListeners();
		this.keypad.translateAnimator = null;
	}
}
