/*
 * Subclasses put ObjectAnimators into one shared AnimatorSet in playAnimators, and animate first
 * centers the pivot, then lets the subclass build and starts the set. Subclasses read duration
 * while building, so setDuration only affects calls to animate made after it.
 */
package com.garbenia.moon.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {
    private static final int DEFAULT_DURATION = 700;
    private AnimatorSet animatorSet;
    /**
     * 700 ms unless setDuration changes it; the constructor assigns the same value again.
     */
    protected long duration = DEFAULT_DURATION;

    public BaseAnimator() {
        this.animatorSet = new AnimatorSet();
        this.duration = DEFAULT_DURATION;
    }

    protected abstract void playAnimators(View view);

    /**
     * The pivot is set first so that rotations and scales in playAnimators turn around the view's
     * center.
     */
    public void animate(View view) {
        centerPivot(view);
        playAnimators(view);
        this.animatorSet.start();
    }

    public void centerPivot(View target) {
        // Uses the measured size, so an unmeasured view gets pivot 0,0; a 200 by 80 view gets
        // pivot 100,40.
        target.setPivotX(target.getMeasuredWidth() / 2.0f);
        target.setPivotY(target.getMeasuredHeight() / 2.0f);
    }

    public AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
