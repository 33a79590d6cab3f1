/*
 * Spins a view through three full turns, from 1080 degrees down to 0, while both scales grow from
 * 0.1 to 1; alpha runs 1.5 times the duration, 1050 ms by default.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SpinIn extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotation", new float[]{1080.0f, 720.0f, 360.0f, 0.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 1.0f}).setDuration((this.duration * 3) / 2), ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.1f, 0.5f, 1.0f}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.1f, 0.5f, 1.0f}).setDuration(this.duration)});
    }
}
