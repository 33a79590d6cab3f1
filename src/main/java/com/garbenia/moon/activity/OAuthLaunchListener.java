/*
 * Dialog button handler that opens AppLockOAuthActivity for a result under
 * VerifyLockActivity.REQUEST_RESET_LOCK, so the outcome returns to VerifyLockActivity under that
 * code. It then reports the click.
 */
package com.garbenia.moon.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.cm.kinfoc.InfocReporter;

class OAuthLaunchListener implements DialogInterface.OnClickListener {
    /**
     * Field for holding the enclosing VerifyLockActivity.
     */
    final VerifyLockActivity activity;

    /**
     * Constructs an instance of the OAuth launch listener.
     *
     * @param activity the enclosing VerifyLockActivity
     */
    OAuthLaunchListener(final VerifyLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // confirm OK to recover lock
        Intent intent = new Intent(activity, AppLockOAuthActivity.class);
        activity.startActivityForResult(intent, VerifyLockActivity.REQUEST_RESET_LOCK);
        // The report is sent right after the launch request, whatever the OAuth screen later
        // returns.
        new InfocReporter("bmagic_pa").put("click", 6).report();
    }
}
