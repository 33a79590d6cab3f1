/*
 * Shows the hint view of SexMapActivity. When the hint icon holds an AnimationDrawable, it starts
 * that animation; any other drawable, or none, is left static.
 */
package com.garbenia.moon.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

// helper Runnable to start hint animation
class MapAnimationStarter implements Runnable {
    /**
     * Field for the enclosing SexMapActivity.
     */
    final SexMapActivity activity;

    /**
     * Constructs an instance of the map animation starter.
     *
     * @param activity the enclosing SexMapActivity
     */
    MapAnimationStarter(final SexMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hintView.setVisibility(View.VISIBLE);

        // The drawable is read when run executes, so whatever is set on hintIcon at that moment is
        // what gets animated.
        Drawable drawable = activity.hintIcon.getDrawable();

        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
