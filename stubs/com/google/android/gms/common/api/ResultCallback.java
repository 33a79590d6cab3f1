/* Stand-in for Google Play services: ResultCallback, called on the main thread (see drive/AppFolder). */
package com.google.android.gms.common.api;

public interface ResultCallback {

    /**
     * Not generic, unlike the real ResultCallback<R extends Result>, so onResult takes any Result.
     */
    void onResult(Result result);
}
