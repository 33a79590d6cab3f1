/*
 * Turns a view from 90 degrees about its vertical axis while it slides 300 px in from the left;
 * alpha takes 1.5 times as long, 1050 ms by default.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FlipLeftIn extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationY", new float[]{90.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "translationX", new float[]{-300.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 1.0f}).setDuration((this.duration * 3) / 2)});
    }
}
