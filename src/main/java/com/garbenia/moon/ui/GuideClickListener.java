/*
 * Handles taps on the rate-us footer. The footer or button B sends the user to the store rating
 * and schedules the footer's hide. Button A opens the guide activity and collapses the footer at
 * once. Both paths record in preferences that the guide was clicked.
 */
package com.garbenia.moon.ui;

import android.content.Intent;
import android.view.View;

import com.mivevel.guide.GuideAcitivty;
import com.garbenia.moon.pref.AppPrefs;

class GuideClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	GuideClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(View v) {
		if(v == fragment.footerView || v == fragment.footerButtonB) {
			AppPrefs.getInstance().setRateusGuideClicked(true);
			GuideAcitivty.rateOnStore(fragment.getActivity());
			fragment.scheduleHide(fragment.footerView);
		} else if(v == fragment.footerButtonA) {
			AppPrefs.getInstance().setRateusGuideClicked(true);
			Intent it = new Intent(fragment.getActivity(), GuideAcitivty.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.startActivity(it);
			fragment.collapseView(fragment.footerView);
		}
	}
}
