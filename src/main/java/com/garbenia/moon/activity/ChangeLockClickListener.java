/*
 * Opens the ChangeLockActivity popup menu on click by passing the clicked view to showPopup. The
 * key, touch and back listeners in this package are what close it again.
 */
package com.garbenia.moon.activity;

import android.view.View;

class ChangeLockClickListener implements View.OnClickListener {
    /**
     * Field for the enclosing ChangeLockActivity.
     */
    final ChangeLockActivity activity;

    /**
     * Constructs an instance of the click listener.
     *
     * @param activity the enclosing ChangeLockActivity
     */
    ChangeLockClickListener(final ChangeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        //show menu
        activity.showPopup(view);
    }
}
