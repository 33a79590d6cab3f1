/*
 * Turns a view about its vertical axis from 90 degrees, lingering near 88 before reaching 0, while
 * both scales grow from 0 with a pause at 0.9; alpha runs 1.5 times longer.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FlipScaleIn extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationY", new float[]{90.0f, 88.0f, 88.0f, 45.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 0.4f, 0.8f, 1.0f}).setDuration((this.duration * 3) / 2), ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.0f, 0.5f, 0.9f, 0.9f, 1.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.0f, 0.5f, 0.9f, 0.9f, 1.0f}).setDuration(this.duration)});
    }
}
