/*
 * The single Runnable handed to the scheduler's Handler; reusing one instance lets schedule()
 * cancel a queued run before it posts again.
 */
package com.garbenia.moon.sync;

class SyncRunnable implements Runnable {
    final SyncScheduler owner;

    SyncRunnable(SyncScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.runSync();
    }
}
