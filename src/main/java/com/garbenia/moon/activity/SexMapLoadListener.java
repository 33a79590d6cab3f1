/*
 * Receives region query results and hands them, with the success flag, to SexMapMarkersRunnable on
 * the UI thread, because that runnable changes views and the map. The region argument is not
 * passed on.
 */
package com.garbenia.moon.activity;

import com.garbenia.moon.sync.QueryCallback;
import com.garbenia.moon.sync.Region;

import java.util.List;

class SexMapLoadListener implements QueryCallback {
    /**
     * Field for the enclosing SexMapActivity.
     */
    final SexMapActivity activity;

    /**
     * Constructs an instance of the load listener.
     *
     * @param activity the enclosing SexMapActivity
     */
    SexMapLoadListener(final SexMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionResult(final Region region, final boolean success, final List records) {
        activity.runOnUiThread(new SexMapMarkersRunnable(this, success, records));
    }
}
