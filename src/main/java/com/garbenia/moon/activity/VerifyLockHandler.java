/*
 * Handles UI messages for VerifyLockActivity. Message 256, posted by LockPatternCallback after a
 * wrong pattern, clears the pattern view.
 */
package com.garbenia.moon.activity;

import android.os.Handler;
import android.os.Message;

class VerifyLockHandler extends Handler {

    /**
     * Field for the enclosing VerifyLockActivity.
     */
    final VerifyLockActivity activity;

    /**
     * Constructs an instance of the controller.
     *
     * @param activity the enclosing VerifyLockActivity
     */
    VerifyLockHandler(final VerifyLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 256:
                // The null check skips the clear when the activity holds no pattern view.
                if (activity.patternView != null) {
                    activity.patternView.clearPattern();
                }

                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
