/*
 * Confirms turning the lock off on ChangeLockActivity. It clears the stored lock, reports the
 * change and closes the screen with RESULT_OK.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.lock.SettingsHelper;

class ChangeLockConfirmListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Field for the enclosing ChangeLockActivity.
     */
    final ChangeLockActivity activity;

    /**
     * Constructs an instance of the confirm listener.
     *
     * @param activity the enclosing ChangeLockActivity
     */
    ChangeLockConfirmListener(final ChangeLockActivity activity) {
        this.activity = activity;
    }

    /**
     * Both the lock mode and the saved password are reset, so no old code remains once the lock is
     * off. Setting 5 is reported here, where the passcode callback reports 4.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //disable lock
        SettingsHelper.setLockMode(SettingsHelper.LOCK_NONE);
        SettingsHelper.setPassword("");
        activity.setResult(Activity.RESULT_OK);
        new InfocReporter("bmagic_me_pas").put("setting", 5).put("source", activity.fromSource).report();
        activity.finish();
    }
}
