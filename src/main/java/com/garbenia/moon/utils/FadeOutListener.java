/*
 * Hides the view completely after its fade. GONE also gives up its layout space, so the views
 * around it close the gap.
 */
package com.garbenia.moon.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends ViewAnimationUtils.fadeOut: the faded view is set GONE once the animation ends.
 */
class FadeOutListener extends AnimatorListenerAdapter {
    final View view;

    FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
