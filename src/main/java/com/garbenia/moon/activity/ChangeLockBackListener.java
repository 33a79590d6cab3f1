/*
 * Handles the back control on ChangeLockActivity. It first closes the popup menu if it is open,
 * then asks the activity to show the skip dialog.
 */
package com.garbenia.moon.activity;

import android.view.View;

class ChangeLockBackListener implements View.OnClickListener {
    /**
     * Field for the enclosing ChangeLockActivity.
     */
    final ChangeLockActivity activity;

    /**
     * Constructs an instance of the back listener.
     *
     * @param activity the enclosing ChangeLockActivity
     */
    ChangeLockBackListener(final ChangeLockActivity activity) {
        this.activity = activity;
    }

    /**
     * popupWindow is read without a null check, so it must already exist whenever this listener
     * can fire.
     */
    @Override
    public void onClick(final View v) {
        // close menu
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }

        activity.showSkipDialog();
    }
}
