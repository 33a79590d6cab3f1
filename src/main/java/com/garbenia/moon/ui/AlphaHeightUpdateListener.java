/*
 * Sets a view's height from an integer ValueAnimator and sets its alpha in proportion, so the view
 * fades as it shrinks or grows.
 */
package com.garbenia.moon.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class AlphaHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TodayFragment fragment;
	final View view;
	final int maxHeight;
	AlphaHeightUpdateListener(TodayFragment frag, View view, int maxHeight) {
		this.fragment = frag;
		this.view = view;
		this.maxHeight = maxHeight;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Integer newValue = (Integer)animation.getAnimatedValue();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Layout params are re-applied only when the height actually changed.
		if(lp.height != newValue.intValue()) {
			lp.height = newValue;
			view.setLayoutParams(lp);
		}
		// Alpha is height divided by maxHeight, so 50 of 200 gives 0.25; multiplying by 1f avoids
		// integer division, which would give 0.
		view.setAlpha(newValue.intValue() * 1f / maxHeight);
	}
}
