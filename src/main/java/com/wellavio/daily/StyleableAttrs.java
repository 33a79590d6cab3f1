/*
 * Holds aliases of the generated R.styleable arrays so they can be passed to
 * obtainStyledAttributes by name. The private constructor keeps this holder from being
 * instantiated.
 */
package com.wellavio.daily;

/**
 * Attribute sets of the custom views, as aapt declares them in R.styleable.
 */
public final class StyleableAttrs {

    /**
     * Index 0: lockUseDefaultStyle (boolean).
     */
    public static final int[] LockPatternView = R.styleable.LockPatternView;

    /**
     * Index 0: ringColor (color); index 1: ringStrokeWidth (dimension).
     */
    public static final int[] RingProgressBar = R.styleable.RingProgressBar;

    private StyleableAttrs() {
    }
}
