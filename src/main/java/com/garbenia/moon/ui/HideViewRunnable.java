/*
 * Runnable that hides the captured view by setting it to GONE when run.
 */
package com.garbenia.moon.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
	final TodayFragment fragment;
	final View view;
	HideViewRunnable(TodayFragment frag, View view) {
		this.fragment = frag;
		this.view = view;
	}
	
	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
