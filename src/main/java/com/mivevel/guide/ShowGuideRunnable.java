/*
 * Creates a GuideLayout overlay for the stored activity and shows it; rateOnStore posts it with a
 * delay.
 */
package com.mivevel.guide;

import android.app.Activity;

final class ShowGuideRunnable implements Runnable {
	final Activity activity;

	ShowGuideRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GuideLayout guideLayout = new GuideLayout(activity);
		guideLayout.show();
	}

}
