/*
 * Sequences the guide overlay on the looper of the thread that creates it, which is what the
 * no-argument Handler constructor binds to. Each MODE_SHOW queues its own delayed MODE_HIDE, so
 * showing twice schedules two hides.
 */
package com.mivevel.guide;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the overlay: MODE_SHOW starts the ring and the hint, then hides them DISPLAY_DURATION ms
 * later; MODE_HIDE fades the hint out, after which the overlay leaves the window manager.
 */
class GuideHandler extends Handler {
	final GuideLayout layout;

	GuideHandler(GuideLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GuideLayout.MODE_SHOW:
			layout.ringView.start();
			layout.showText();
			sendEmptyMessageDelayed(GuideLayout.MODE_HIDE,
					GuideLayout.DISPLAY_DURATION);
			break;
		case GuideLayout.MODE_HIDE:
			layout.startFadeOut();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
