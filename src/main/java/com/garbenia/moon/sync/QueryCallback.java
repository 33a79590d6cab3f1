/*
 * Receives RegionTask's result on the worker thread: the region that was queried, success, and the
 * parsed Records.
 */
package com.garbenia.moon.sync;

import java.util.List;

public interface QueryCallback {
    void onRegionResult(Region region, boolean success, List records);
}
