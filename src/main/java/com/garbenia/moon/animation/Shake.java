package com.garbenia.moon.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class Shake extends BaseAnimator {
    @Override
    protected void playAnimators(View target) {
        // Keyframes are spaced evenly over one duration; the view starts and ends at translation
        // 0.
        getAnimatorSet().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "translationX", new float[]{0.0f, 0.1f, -25.0f, 0.26f, 25.0f, 0.42f, -25.0f, 0.58f, 25.0f, 0.74f, -25.0f, 0.9f, 1.0f, 0.0f}).setDuration(this.duration)});
    }
}
