/*
 * Runs on the activity's main handler after a failed or erroring login. It shows a short error
 * toast and closes the OAuth activity, reached through the callback's web view client.
 */
package com.garbenia.moon.activity;

import android.widget.Toast;

import com.garbenia.moon.R;

class LoginFailRunnable implements Runnable {
    /**
     * Field for holding the enclosing OAuth login log in callback.
     */
    final OAuthLoginCallback callback;

    /**
     * Constructs an instance of the login fail Runnable.
     *
     * @param callback the enclosing OAuth login log in callback
     */
    LoginFailRunnable(final OAuthLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.owner.activity, R.string.forget_lock_error, Toast.LENGTH_SHORT).show();
        callback.owner.activity.finish();
    }
}
