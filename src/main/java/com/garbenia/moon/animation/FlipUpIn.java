/*
 * Tilts a view from 90 degrees about its horizontal axis while it rises 300 px from below into
 * place; alpha runs 1.5 times the duration, 1050 ms by default.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FlipUpIn extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationX", new float[]{90.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "translationY", new float[]{300.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 1.0f}).setDuration((this.duration * 3) / 2)});
    }
}
