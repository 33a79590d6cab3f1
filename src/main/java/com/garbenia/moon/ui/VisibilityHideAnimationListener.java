/*
 * Final stage of the chained view animation. After the fade-out it hides the view, clears the
 * fragment's updating flag and refreshes the fragment. It then fades the action text back in when
 * the period state at fade start differs from the requested show flag.
 */
package com.garbenia.moon.ui;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class VisibilityHideAnimationListener extends AnimatorListenerAdapter {
	final AlphaFadeAnimationListener fadeListener;
	final boolean wasVisible;
	VisibilityHideAnimationListener(AlphaFadeAnimationListener l, boolean visible) {
		this.fadeListener = l;
		this.wasVisible = visible;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		fadeListener.scaleListener.view.setVisibility(View.GONE);
		fadeListener.scaleListener.fragment.updating = false; 
		fadeListener.scaleListener.fragment.refreshView(false);
		if(wasVisible != fadeListener.scaleListener.show) {
			// Alpha is reset to 0 so the fade-in always starts from transparent.
			fadeListener.scaleListener.fragment.actionText.setAlpha(0f);
			fadeListener.scaleListener.fragment.actionText.animate().alpha(1f).start();
		}
	}
}
