/*
 * Dialog button handler for declining to turn off the lock on ChangeLockActivity. It does nothing,
 * so the lock settings and the activity are left unchanged.
 */
package com.garbenia.moon.activity;

import android.content.DialogInterface;

class ChangeLockCancelListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Field for the enclosing ChangeLockActivity.
     */
    final ChangeLockActivity activity;

    /**
     * Constructs an instance of the cancel listener.
     *
     * @param activity the enclosing ChangeLockActivity
     */
    ChangeLockCancelListener(final ChangeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel confirm to disable
    }
}
