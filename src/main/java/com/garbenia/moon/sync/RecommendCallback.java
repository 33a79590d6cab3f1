/*
 * Receives RecommendTask's result on the worker thread; the state is never null.
 */
package com.garbenia.moon.sync;

public interface RecommendCallback {
    void onRecommendResult(boolean success, SyncState syncState);
}
