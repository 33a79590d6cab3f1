/*
 * Click handler that restarts the guide pulse, but only while the guide is shown; otherwise the
 * click does nothing.
 */
package com.garbenia.moon.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	RefreshClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(View arg0) {
		if(fragment.guideShown)
			fragment.startPulse();
	}
}
