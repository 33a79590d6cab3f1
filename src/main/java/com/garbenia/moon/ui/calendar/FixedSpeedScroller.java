/*
 * Scroller that runs every scroll over its own duration, 1500 ms unless setDuration changes it.
 */
package com.garbenia.moon.ui.calendar;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

	private int duration = 1500;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	/**
	 * The caller's dduration is ignored, so scrolls take the same time whatever was asked.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int dduration) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	/**
	 * Takes effect from the next startScroll; a scroll already running keeps its duration.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

}
