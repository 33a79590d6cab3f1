/*
 * Runnable whose run does nothing; it only keeps a reference to the OAuth login callback it was
 * made for.
 */
package com.garbenia.moon.activity;

class NoopRunnable implements Runnable {
    /**
     * Field for holding the enclosing OAuth login log in callback.
     */
    final OAuthLoginCallback callback;

    /**
     * Constructs an instance of the noop Runnable.
     *
     * @param callback the enclosing OAuth login log in callback
     */
    NoopRunnable(final OAuthLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // do nothing
    }
}
