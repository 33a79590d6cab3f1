/*
 * Repeats MainService.checkUpdate every minute: each run removes and re-posts itself on the
 * service handler 60 seconds ahead, then checks.
 */
package com.garbenia.moon.service;

class PeriodicCheckTask implements Runnable {
    final MainService service;

    PeriodicCheckTask(MainService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.handler.removeCallbacks(service.checkRunnable);
        service.handler.postDelayed(service.checkRunnable, 60000);
        service.checkUpdate();
    }
}
