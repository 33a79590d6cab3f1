/*
 * Posted to the main looper by postChange; running it notifies the manager's listeners.
 */
package com.garbenia.moon.cache;

class FlushTask implements Runnable {

    final DataManager manager;

    FlushTask(DataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.notifyListeners();
    }
}
