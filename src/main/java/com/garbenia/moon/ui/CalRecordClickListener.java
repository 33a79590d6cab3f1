/*
 * For any clicked view, opens the record-holder activity with request code 1, then reports a click
 * when the view is the tips card or the bottom card.
 */
package com.garbenia.moon.ui;

import android.content.Intent;
import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.activity.CalRecordHolderActivity;

class CalRecordClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	CalRecordClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getActivity(), CalRecordHolderActivity.class);
		fragment.startActivityForResult(i, 1);
		// Both branches send the same report; any other view opens the activity without reporting.
		if(v == fragment.tipsCard)
			new InfocReporter("bmagic_re").put("click", 1).report();
		else if(v == fragment.bottomCard)
			new InfocReporter("bmagic_re").put("click", 1).report();
	}
}
