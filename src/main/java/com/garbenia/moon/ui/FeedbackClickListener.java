/*
 * Handles a tap on the Facebook hint card or its close control: it records the click, opens the
 * Facebook page, reports source 2 and schedules the card's hide.
 */
package com.garbenia.moon.ui;

import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.utils.FacebookLauncher;

class FeedbackClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	FeedbackClickListener(TodayFragment frag) {
		this.fragment = frag;
	}	
	@Override
	public void onClick(View v) {
		// The close control takes the same path as the card itself.
		if(v == fragment.hintView || v == fragment.hintClose) {
			AppPrefs.getInstance().setLikeFacebookCardClicked(true);
			FacebookLauncher.openFacebookPage(fragment.getActivity());
			new InfocReporter("bmagic_fb_cl").put("source", 2).report();
			fragment.scheduleHide(fragment.hintView);
		}
	}
}
