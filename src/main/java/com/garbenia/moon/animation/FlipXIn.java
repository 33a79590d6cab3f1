/*
 * Tilts a view about its horizontal axis from -90 degrees to flat over the shared duration.
 */
package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FlipXIn extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationX", new float[]{-90.0f, 0.0f}).setDuration(this.duration)});
    }
}
