/*
 * Closes the ChangeLockActivity popup menu whenever the watched view is touched, so tapping
 * outside the menu dismisses it.
 */
package com.garbenia.moon.activity;

import android.view.MotionEvent;
import android.view.View;

class ChangeLockTouchListener implements View.OnTouchListener {
    /**
     * Field for the enclosing ChangeLockActivity.
     */
    final ChangeLockActivity activity;

    /**
     * Constructs an instance of the touch listener.
     *
     * @param activity the enclosing ChangeLockActivity
     */
    ChangeLockTouchListener(final ChangeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // tap on other place, close menu
        boolean result = false;

        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }

        // True is returned for every event, whether or not a popup was open, so the touched view
        // never handles these touches itself.
        result = true;

        return result;
    }
}
