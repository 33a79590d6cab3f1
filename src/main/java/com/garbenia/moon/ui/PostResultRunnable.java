/*
 * Runs on the fragment's main handler with a recommendation result. It shows the sponsor only when
 * the request succeeded and returned a non-null state; otherwise it does nothing.
 */
package com.garbenia.moon.ui;

import com.garbenia.moon.sync.SyncState;

class PostResultRunnable implements Runnable {
	final ImageListenerAdapter outer;
	final boolean success;
	final SyncState result;
	PostResultRunnable(ImageListenerAdapter outer, boolean success, SyncState result) {
		this.outer = outer;
		this.success = success;
		this.result = result;
	}
	
	@Override
	public void run() {
		if(success && result != null) {
			outer.fragment.showSponsor(result);
		}
	}
}
