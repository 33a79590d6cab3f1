/*
 * Runnable that forces a WizardConfigUpdater refresh; MainService runs it on a new thread for the
 * force-update action.
 */
package com.garbenia.moon.service;

import com.cm.wizard.WizardConfigUpdater;

class ForceUpdateTask implements Runnable {
    final MainService service;

    ForceUpdateTask(MainService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new WizardConfigUpdater().forceRefresh();
    }
}
