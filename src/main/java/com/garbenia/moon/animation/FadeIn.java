/*
 * Fades a view in by animating alpha from 0 to 1 over the shared duration, 700 ms by default.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeIn extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0f, 1.0f}).setDuration(this.duration)});
    }
}
