/*
 * Polls every 500 ms until the fragment's mOverlayUntil time has passed, then hides the overlay
 * and passes forceRefresh through.
 */
package com.garbenia.moon.ui;

import android.os.Handler;

class DelayedRefreshRunnable implements Runnable {

    final CalendarFragment fragment;

    final boolean forceRefresh;

    final Handler handler;

    DelayedRefreshRunnable(CalendarFragment fragment, boolean forceRefresh, Handler handler) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Checking again on each run, rather than waiting once, lets mOverlayUntil be pushed later
        // while the task is pending.
        if (System.currentTimeMillis() - fragment.mOverlayUntil > 0) {
            fragment.setOverlayVisible(false, forceRefresh);
        } else {
            handler.postDelayed(this, 500);
        }
    }
}
