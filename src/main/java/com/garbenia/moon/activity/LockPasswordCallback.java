/*
 * Answers keypad events on VerifyLockActivity. A matching passcode reports the event and closes
 * the screen with RESULT_OK. A wrong one is only reported, and the activity stays open.
 */
package com.garbenia.moon.activity;

import android.app.Activity;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.lock.KeypadListener;

class LockPasswordCallback implements KeypadListener {

    final VerifyLockActivity activity;

    LockPasswordCallback(final VerifyLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasscodeMatched() {
        new InfocReporter("bmagic_pa").put("click", 2).report();
        //return success
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Typing and over-long input are ignored.
     */
    @Override
    public void onInput(String password) {
    }

    @Override
    public void onInputTooLong() {
    }

    @Override
    public void onPasscodeIncorrect() {
        new InfocReporter("bmagic_pa").put("click", 3).report();
    }
}
