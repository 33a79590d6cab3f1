/*
 * Drives ChangeLockActivity from keypad events. While the user types, it swaps which helper text
 * is visible. Once the passcode is matched, it stores the pending password as a passcode lock and
 * closes with RESULT_OK. Incorrect and too-long input are ignored here.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;
import com.garbenia.moon.lock.KeypadListener;
import com.garbenia.moon.lock.SettingsHelper;

class ChangeLockCallback implements KeypadListener {
    /**
     * Field for the enclosing ChangeLockActivity.
     */
    final ChangeLockActivity activity;

    /**
     * Constructs an instance of the keypad listener.
     *
     * @param activity the enclosing ChangeLockActivity
     */
    ChangeLockCallback(final ChangeLockActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the entered passcode as the lock and closes the screen.
     */
    @Override
    public void onPasscodeMatched() {
        // pendingPassword is read from the activity at this moment, so it must already hold the
        // code the user confirmed.
        Toast.makeText(activity, R.string.privacy_cover_note, Toast.LENGTH_SHORT).show();
        SettingsHelper.setLockMode(SettingsHelper.LOCK_PASSCODE);
        SettingsHelper.setPassword(activity.pendingPassword);
        activity.setResult(Activity.RESULT_OK);
        new InfocReporter("bmagic_me_pas").put("setting", 4).put("source", activity.fromSource).report();
        activity.finish();
    }

    /**
     * Method for handling display of the entered lock password.
     *
     * @param inputCode the password as a string
     */
    @Override
    public void onInput(final String inputCode) {
        // The inputCode argument is not used; the current entry is read back from the keypad
        // controller instead.
        String firstCode = activity.keypadController.getInput();

        // The texts change only while keypadStep is false; when it is true, every view keeps its
        // current state.
        if (!activity.keypadStep) {
            if (firstCode != null && firstCode.length() > 0) {
                activity.cancelText.setVisibility(View.VISIBLE);
                activity.forgotText.setVisibility(View.GONE);
                activity.skipText.setVisibility(View.GONE);
            } else {
                activity.cancelText.setVisibility(View.GONE);
                activity.forgotText.setVisibility(View.VISIBLE);
                activity.skipText.setVisibility(View.GONE);
                activity.keypadErrorText.setText(null);
            }
        }
    }

    @Override
    public void onInputTooLong() {
    }

    @Override
    public void onPasscodeIncorrect() {
    }
}
