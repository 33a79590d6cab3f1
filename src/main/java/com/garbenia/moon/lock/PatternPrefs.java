/*
 * Central access to the two lock-pattern strings. getInstance lazily makes one shared object. The
 * encoded password is read and written through SettingsHelper, while the synced copy lives in the
 * magic_data preferences.
 */
package com.garbenia.moon.lock;

import android.content.SharedPreferences;

import com.garbenia.moon.BloodMagicApplication;

/**
 * Stored pattern passwords for LockPatternUtils. The encoded password is the app lock's own
 * password (SettingsHelper), so a check agrees with what the lock screens store; the synced copy
 * is kept under its own key in the same preferences file.
 */
public class PatternPrefs {
    private static final String PREF_SYNCED_PASSWORD = "pref_app_lock_synced_pass";
    private static PatternPrefs instance = null;

    public static synchronized PatternPrefs getInstance() {
        if (instance == null) {
            instance = new PatternPrefs();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE. The preferences are fetched from the application
        // instance on every call.
        return BloodMagicApplication.getInstance().getSharedPreferences("magic_data", 0);
    }

    public String getEncodedPassword() {
        return SettingsHelper.getPassword();
    }

    public void setEncodedPassword(String encoded) {
        SettingsHelper.setPassword(encoded);
    }

    public String getSyncedPassword() {
        // Null until a synced copy has been stored.
        return getPreferences().getString(PREF_SYNCED_PASSWORD, null);
    }

    public void setSyncedPassword(String encoded) {
        // commit writes synchronously, so the calling thread waits until the preferences file is
        // saved.
        getPreferences().edit().putString(PREF_SYNCED_PASSWORD, encoded).commit();
    }
}
