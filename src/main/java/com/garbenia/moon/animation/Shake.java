/*
 * Shakes a view sideways by 25 px, alternating left and right five times, and ends back at offset
 * 0.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class Shake extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "translationX", new float[]{0.0f, -25.0f, 25.0f, -25.0f, 25.0f, -25.0f, 0.0f}).setDuration(this.duration)});
    }
}
