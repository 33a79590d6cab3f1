/*
 * A thin static wrapper over the AppPrefs singleton for the app-lock type and passcode.
 * getLockMode returns the stored int, which is expected to be LOCK_NONE, LOCK_PATTERN or
 * LOCK_PASSCODE.
 */
package com.garbenia.moon.lock;

import android.content.Context;

import com.garbenia.moon.pref.AppPrefs;

public class SettingsHelper {

    public static int LOCK_NONE        = 0;
    public static int LOCK_PATTERN     = 1;
    public static int LOCK_PASSCODE    = 2;

    public static void setLockMode(int mode){
        AppPrefs.getInstance().setAppLockType(mode);
    }

    public static int getLockMode(){
        return AppPrefs.getInstance().getAppLockType();
    }

    public static void setPassword(String pwd){
        AppPrefs.getInstance().setAppLockPass(pwd);
    }

    public static String getPassword(){
        return AppPrefs.getInstance().getAppLockPass();
    }
    /**
     * The context argument is not used; the account comes from AppPrefs.
     */
    public static String getGoogleAccount(Context context) {
        return AppPrefs.getInstance().getAppLockGoogleAccount();
    }
}
