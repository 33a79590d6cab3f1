/*
 * Callback run by DataManager.notifyListeners after a posted data change.
 */
package com.garbenia.moon.cache;

public interface ChangeListener {
    public void onChanged();
}
