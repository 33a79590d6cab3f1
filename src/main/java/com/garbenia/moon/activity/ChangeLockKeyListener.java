package com.garbenia.moon.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Handles hardware keys on ChangeLockActivity so that the menu and back keys close the popup menu
 * instead of reaching the activity.
 */
class ChangeLockKeyListener implements View.OnKeyListener {

    /**
     * Field for the enclosing ChangeLockActivity.
     */
    final ChangeLockActivity activity;
    /**
     * Field for holding the time of the last menu key event.
     */
    private long lastMenuKeyTime;

    /**
     * Constructs an instance of the key listener.
     *
     * @param activity the enclosing ChangeLockActivity
     */
    ChangeLockKeyListener(final ChangeLockActivity activity) {
        this.activity = activity;
        // Zero means no menu key press has been seen yet, and the debounce check always lets that
        // case through.
        lastMenuKeyTime = 0;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        long now = System.currentTimeMillis();

        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press within 200 ms of the previous one is ignored, yet the timestamp still moves.
            // For example, downs at 1000, 1150 and 1300 ms dismiss only on the first, since each
            // gap is 150.
            if (lastMenuKeyTime == 0 || (now - lastMenuKeyTime) > 200) {
                if (activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                }
            }

            lastMenuKeyTime = now;
            // Every menu key down is consumed, even when no popup was open.
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();

            // Back is consumed only when a popup was actually closed; otherwise it passes on to
            // normal back handling.
            result = true;
        }

        return result;
    }
}
