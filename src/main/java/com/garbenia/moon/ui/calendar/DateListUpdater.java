package com.garbenia.moon.ui.calendar;

import java.util.ArrayList;

/**
 * Runs on the main thread. A result loaded for an older anchor date is dropped.
 */
class DateListUpdater implements Runnable {

	final ArrayList records;
	final DateListLoader loader;
	
	DateListUpdater(DateListLoader loader, ArrayList records) {
		this.loader = loader;
		this.records = records;
	}

	public void run() {
		// only apply the records if the adapter still shows the same anchor date
		if (DateUtils.isSameDay(this.loader.anchor, this.loader.adapter.anchorDate)) {
			// The list is swapped in whole, not merged.
			this.loader.adapter.dayRecords = records;
			this.loader.adapter.notifyDataSetChanged();
		}
	}
	
}
