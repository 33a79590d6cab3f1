/*
 * Delayed task that calls launchMain on the SetupActivity it was built with.
 */
package com.garbenia.moon;

class SetupLaunchTask implements Runnable {

    final SetupActivity activity;

    SetupLaunchTask(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.launchMain();
    }
}
