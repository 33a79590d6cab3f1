/*
 * Overshoot easing for ScreenScrolledView: computes (t-1)^2((tension+1)(t-1)+tension)+1, which
 * gives 0 at t=0 and 1 at t=1.
 */
package com.garbenia.moon.widget;

import android.view.animation.Interpolator;

class ScrollInterpolator implements Interpolator {
	final ScreenScrolledView view;
    float tension = 0.0f;

    public ScrollInterpolator(ScreenScrolledView v) {
        view = v;
        tension = view.overshootTension;
    }

    /**
     * Divides the view's overshootTension by screens, so 2 screens halve it, while screens of 0 or
     * below keep it whole.
     */
    public void setFactor(int screens, int n) {
        if (screens > 0) {
            tension = view.overshootTension / screens;
        } else {
            tension = view.overshootTension;
        }
    }

    public void reset() {
        tension = 0;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return ((t) * (t) * ((tension + 1) * t + tension) + 1.0f);
    }
}
