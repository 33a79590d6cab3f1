/*
 * Receives the recommendation result and posts it to the fragment's main handler, so
 * PostResultRunnable shows the sponsor on that handler's thread.
 */
package com.garbenia.moon.ui;

import com.garbenia.moon.sync.RecommendCallback;
import com.garbenia.moon.sync.SyncState;

class ImageListenerAdapter implements RecommendCallback {
	final TodayFragment fragment;
	ImageListenerAdapter(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onRecommendResult(boolean success, SyncState result) {
		fragment.mainHandler.post(new PostResultRunnable(this, success, result));
	}
}
