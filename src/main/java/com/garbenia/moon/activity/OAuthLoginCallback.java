/*
 * Receives the outcome of token verification and moves it onto the activity's mainHandler. This
 * way, the work in the success and failure runnables runs on that handler's thread rather than the
 * caller's.
 */
package com.garbenia.moon.activity;

import auth.sdk.core.oauth.client.OAuthCallback;

// LOGIN CALLBACK
class OAuthLoginCallback implements OAuthCallback {
    /**
     * Field for holding the enclosing OAuth web view client.
     */
    final OAuthWebViewClient owner;

    /**
     * Constructs an instance of the login call back.
     *
     * @param owner the enclosing OAuth web view client
     */
    OAuthLoginCallback(final OAuthWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // login success
        owner.activity.mainHandler.post(new LoginSuccessRunnable(this));
    }

    @Override
    public void onFailure() {
        // login failed
        owner.activity.mainHandler.post(new LoginFailRunnable(this));
    }

    /**
     * Errors are treated like a plain failure; the message and URL are not used.
     */
    @Override
    public void onError(String message, String url) {
        owner.activity.mainHandler.post(new LoginFailRunnable(this));
    }
}
