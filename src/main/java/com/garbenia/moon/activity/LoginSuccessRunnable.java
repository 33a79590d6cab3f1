/*
 * Runs on the main handler after the token is verified. Unless the OAuth activity is already
 * finishing, it marks the page as loaded, reports the path, wipes web cookies and cache, and then
 * shows the activity's error dialog.
 */
package com.garbenia.moon.activity;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cm.kinfoc.InfocReporter;

class LoginSuccessRunnable implements Runnable {
    /**
     * Field for holding the enclosing OAuth login log in callback.
     */
    final OAuthLoginCallback callback;

    /**
     * Constructs an instance of the login success Runnable.
     *
     * @param callback the enclosing OAuth login log in callback
     */
    LoginSuccessRunnable(final OAuthLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.owner.activity.isFinishing()) {
            // login
            callback.owner.activity.pageLoaded = true;
            new InfocReporter("bmagic_forpa").put("path", 2).report();
            // Any exception while clearing cookies or cache is swallowed, so the dialog below is
            // still shown.
            try {
                CookieSyncManager.createInstance(callback.owner.activity);
                CookieManager.getInstance().removeAllCookie();
                callback.owner.activity.webView.clearCache(true);
            } catch (Exception e) {
            }

            callback.owner.activity.showErrorDialog();
        }
    }
}
