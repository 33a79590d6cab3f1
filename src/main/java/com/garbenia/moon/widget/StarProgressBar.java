/*
 * Small-style rating bar that the user cannot change, with a maximum progress of 100.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Read-only row of stars filled to a progress of 0 to 100.
 */
public class StarProgressBar extends RatingBar {

    public StarProgressBar(Context context) {
        this(context, null);
    }

    public StarProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public StarProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIsIndicator(true);
        // With a maximum of 100, setProgress(50) fills half the stars.
        setMax(100);
    }
}
