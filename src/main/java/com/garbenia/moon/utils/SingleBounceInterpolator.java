package com.garbenia.moon.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Interpolator that accelerates to the end value and then bounces back once.
 */
public class SingleBounceInterpolator implements Interpolator {

    public SingleBounceInterpolator() {
    }

    public SingleBounceInterpolator(Context context, AttributeSet attrs) {
    }

    /**
     *
     * @param input Value between 0 - 1
     * @return Value between 0 - 1
     */
    @Override
    public float getInterpolation(float input) {
        // For input below 0.8 the curve is input² / 0.64, so it reaches 1.0 exactly at 0.8.
        if (input < 0.8f)
            return (float) (input * input / (0.8f * (1.0 * 0.8f)));
        // Parabolic dip after the end value is first reached at 0.8
        final float bounceTime = input - 0.8f;
        final float bounceLength = 1.0f - 0.8f;
        // Equals 1.0 at both ends of the bounce and dips to 0.92 at input 0.9, for example 1 -
        // 0.08 + 0 at the midpoint.
        return 1.0f - bounceLength * (2.0f * bounceLength)
                + (bounceTime - bounceLength / 2.0f) * (8.0f * (bounceTime - bounceLength / 2.0f));
    }

    private static float squareTimesEight(float x) {
        return x * x * 8.0f;
    }
}
