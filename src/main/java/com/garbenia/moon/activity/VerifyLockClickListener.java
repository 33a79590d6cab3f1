package com.garbenia.moon.activity;

import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;

/**
 * Dispatches VerifyLockActivity button clicks by view id. The back button finishes the screen, and
 * the go button reports the click and opens the forgotten-password dialog.
 */
class VerifyLockClickListener implements View.OnClickListener {
    /**
     * Field for holding the enclosing VerifyLockActivity.
     */
    final VerifyLockActivity activity;

    /**
     * Constructs an instance of the click listener.
     *
     * @param activity the enclosing VerifyLockActivity
     */
    VerifyLockClickListener(final VerifyLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Views with any other id are ignored. Finishing through back sets no result.
        if (v.getId() == R.id.button_back) {
            // cancel
            activity.finish();
        } else if (v.getId() == R.id.button_go) {
            new InfocReporter("bmagic_pa").put("click", 4).report();

            // forgot password
            activity.showForgotDialog();
        }
    }
}
