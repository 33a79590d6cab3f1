/*
 * Advances the guide to the next spot. While spots remain, it moves the spot and reschedules the
 * pulse after ANIM_DELAY_MS; after the last spot it hides the guide and clears guideShown.
 */
package com.garbenia.moon.ui;

import android.view.View;

class ProgressTickRunnable implements Runnable {
	final TodayFragment fragment;
	ProgressTickRunnable(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void run() {
		fragment.spotIndex++;
		if(fragment.spotIndex < fragment.spotCount) {
			fragment.updateSpotPosition();
			// Removing the pending pulse first leaves at most one queued.
			fragment.mainHandler.removeCallbacks(fragment.pulseRunnable);
			fragment.mainHandler.postDelayed(fragment.pulseRunnable, TodayFragment.ANIM_DELAY_MS);
		} else {
			fragment.guideRoot.setVisibility(View.GONE);
			fragment.guideShown = false;
		}
	}
}
