/*
 * When its animation ends, it removes the view from layout and restores full alpha, so the view is
 * opaque when it is shown again; start, cancel and repeat are ignored.
 */
package com.garbenia.moon.ui;

import android.animation.Animator;
import android.view.View;

class HideViewAnimatorListener implements Animator.AnimatorListener {
	final TodayFragment fragment;
	final View view;
	HideViewAnimatorListener(TodayFragment frag, View view) {
		this.fragment = frag;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.GONE);
		view.setAlpha(1f);
	}
	@Override
	public void onAnimationCancel(Animator animation) {
	}
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
