/*
 * Second stage of the chained view animation. When the scale-back ends, it records whether a
 * period is active and fades the view out, with a hide listener attached. It also fades out the
 * action text when that state differs from the requested show flag.
 */
package com.garbenia.moon.ui;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

class AlphaFadeAnimationListener extends AnimatorListenerAdapter {
	final ScaleInAnimationListener scaleListener;
	AlphaFadeAnimationListener(ScaleInAnimationListener l) {
		this.scaleListener = l;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		boolean wasVisible = scaleListener.fragment.isPeriodActive();
		// The listener is cleared before cancel(), so the cancel does not call back into this
		// listener.
		scaleListener.view.animate().setListener(null);
		scaleListener.view.animate().cancel();
		scaleListener.view.animate().setListener(new VisibilityHideAnimationListener(this, wasVisible));
		scaleListener.view.animate().alpha(0f).setStartDelay(0).start(); 
		if(wasVisible != scaleListener.show) 
			scaleListener.fragment.actionText.animate().alpha(0f).setStartDelay(0).start();
	}
}
