/*
 * First stage of the chained view animation: when the running animation ends, it swaps listeners
 * and scales the view back to 1, with AlphaFadeAnimationListener handling the next stage.
 */
package com.garbenia.moon.ui;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class ScaleInAnimationListener extends AnimatorListenerAdapter {
	final TodayFragment fragment;
	final View view;
	final boolean show;
	ScaleInAnimationListener(TodayFragment frag, View view, boolean show) {
		this.fragment = frag;
		this.view = view;
		this.show = show;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// The listener is cleared before cancel(), so the cancel cannot re-enter this method; the
		// shared animator keeps one listener, so it has to be swapped.
		view.animate().setListener(null);
		view.animate().cancel();
		view.animate().setListener(new AlphaFadeAnimationListener(this)); 
		view.animate().scaleX(1f).scaleY(1f).start();
	}
}
