/*
 * Dialog button handler for declining lock recovery on VerifyLockActivity. It only reports the
 * click and leaves the activity and its lock untouched.
 */
package com.garbenia.moon.activity;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;

class VerifyLockCancelListener implements DialogInterface.OnClickListener {
    /**
     * Field for the enclosing VerifyLockActivity.
     */
    final VerifyLockActivity activity;

    /**
     * Constructs an instance of the cancel listener.
     *
     * @param activity the enclosing VerifyLockActivity
     */
    VerifyLockCancelListener(final VerifyLockActivity activity) {
        this.activity = activity;
    }

    /**
     * Click 5 is reported here, while 6 is reported when recovery is launched.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // don't recover, just cancel
        new InfocReporter("bmagic_pa").put("click", 5).report();
    }
}
