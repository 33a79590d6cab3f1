/*
 * On dismissal, reports a "more" event with click 3 and zeroed fields, but only while the
 * fragment's dialogShowing flag is still set; WheelDateClickListener clears that flag on confirm.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;

class HomeMoreDismissListener implements DialogInterface.OnDismissListener {
	final TodayFragment fragment;
	final int source;
	HomeMoreDismissListener(TodayFragment frag, int source) {
		this.fragment = frag;
		this.source = source;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(fragment.dialogShowing) {
			new InfocReporter("bmagic_home_more").put("click", 3).put("source", source).put("lg", 0).put("status", 0).put("length", 0).report();
		}
	}
}
