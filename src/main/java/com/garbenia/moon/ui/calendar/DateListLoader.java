/*
 * Worker-thread step of CalendarAdapter.loadRecords: builds one DayRecord per date, in order, and
 * hands the list to DateListUpdater on the main thread.
 */
package com.garbenia.moon.ui.calendar;

import com.garbenia.moon.cache.DayRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class DateListLoader implements Runnable {
	final CalendarAdapter adapter;
	final List dates;
	final Date anchor;

	DateListLoader(CalendarAdapter adapter, List dates, Date anchor) {
		this.adapter = adapter;
		this.dates = dates;
		this.anchor = anchor;
	}

	public void run() {
		ArrayList records = new ArrayList();
		for (Iterator localIterator = this.dates.iterator(); localIterator.hasNext();) {
			Date date = (Date) localIterator.next();
			records.add(DayRecord.fromDate(date));
		}
		// The result is posted to the main looper 400 ms later; the anchor kept here lets the
		// updater drop it if the adapter's anchor has changed.
		CalendarAdapter.mainHandler.postDelayed(new DateListUpdater(this, records), 400L);
	}
}
