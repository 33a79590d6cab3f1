/*
 * Background pull of remote configuration: it requests a NetControlConfig update, refreshes the
 * wizard config if due, then clears isPulling under pullLock so checkUpdate can start the next
 * pull.
 */
package com.garbenia.moon.service;

import android.util.Log;

import com.cm.wizard.WizardConfigUpdater;
import com.garbenia.moon.netcontrol.NetControlConfig;

class WizardPullTask implements Runnable {
    final MainService service;

    WizardPullTask(MainService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.e("WIZARD", "start pull");
        NetControlConfig.getInstance().requestUpdate();
        new WizardConfigUpdater().refreshIfDue();
        synchronized (service.pullLock) {
            service.isPulling = false;
        }
    }
}
