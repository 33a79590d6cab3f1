/*
 * Shrinks a view from twice its size to normal while it rotates from 25 degrees and moves 80 px
 * left into place. Alpha uses integer math, 1.5 times the duration, so a duration of 701 gives
 * 1051.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ZoomRotateIn extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "scaleX", new float[]{2.0f, 1.5f, 1.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "scaleY", new float[]{2.0f, 1.5f, 1.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "rotation", new float[]{25.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "translationX", new float[]{80.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 1.0f}).setDuration((this.duration * 3) / 2)});
    }
}
