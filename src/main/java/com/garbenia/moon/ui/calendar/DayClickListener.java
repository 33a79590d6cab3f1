/*
 * Passes a tapped grid cell's date to the fragment, then records an event.
 */
package com.garbenia.moon.ui.calendar;

import android.view.View;

import com.garbenia.moon.report.EventTracker;

import java.util.Date;

class DayClickListener implements View.OnClickListener {
	final CalendarAdapter adapter;

	DayClickListener(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// getView stores the cell's Date as its tag.
		Date date = (Date) v.getTag();
		this.adapter.fragment.selectDate(date);
		EventTracker.track(2, false);
	}
	
}
