/*
 * Sets the tip bubble to GONE once its fade-out ends, so the transparent view no longer takes
 * layout space or touches.
 */
package com.garbenia.moon.ui;

import android.animation.Animator;
import android.view.View;

class HideTipAnimatorListener implements Animator.AnimatorListener {

    final HideTipRunnable task;

    HideTipAnimatorListener(HideTipRunnable task) {
        this.task = task;
    }

    public void onAnimationCancel(Animator arg0) {
    }

    public void onAnimationEnd(Animator arg0) {
        task.tips.tipView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animator arg0) {
    }

    public void onAnimationStart(Animator arg0) {
    }
}
