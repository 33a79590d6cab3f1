/*
 * Runnable that fades the calendar fragment's overlay view to full transparency through its
 * property animator.
 */
package com.garbenia.moon.ui;

class CalendarFadeRunnable implements Runnable {
	final CalendarFragment fragment;
	CalendarFadeRunnable(CalendarFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void run() {
		fragment.mOverlayView.animate().alpha(0f).start();
	}
}
