/*
 * Checks a drawn unlock pattern for VerifyLockActivity by encoding it and comparing it with the
 * stored password. A match closes the screen with RESULT_OK. A mismatch shows the wrong state and
 * schedules message 256, which VerifyLockHandler turns into clearing the pattern one second later.
 */
package com.garbenia.moon.activity;

import android.app.Activity;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.lock.DisplayMode;
import com.garbenia.moon.lock.LockPatternUtils;
import com.garbenia.moon.lock.PatternCallback;
import com.garbenia.moon.lock.SettingsHelper;

import java.util.List;

class LockPatternCallback implements PatternCallback {

    final VerifyLockActivity activity;

    LockPatternCallback(final VerifyLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternBegin() {
        // Drops any pending clear, so a pattern the user starts within that second is not wiped
        // while it is being drawn.
        activity.uiHandler.removeMessages(256);
    }

    @Override
    public void onPatternReset() {
    }


    @Override
    public void onPatternCellAdded(final List pattern) {
    }

    @Override
    public void onPatternDetected(final List pattern) {
        final String savedPattern = LockPatternUtils.patternToEncoded(pattern);

        // The comparison is between strings, so the saved password must be in the form that
        // patternToEncoded produces.
        if (SettingsHelper.getPassword().equals(savedPattern)) {
            new InfocReporter("bmagic_pa").put("click", 2).report();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            new InfocReporter("bmagic_pa").put("click", 3).report();
            //Error password. reset pattern view
            activity.patternView.setDisplayMode(DisplayMode.Wrong);
            activity.uiHandler.sendEmptyMessageDelayed(256, 1000);
        }
    }

}
