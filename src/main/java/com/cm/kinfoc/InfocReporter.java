/*
 * Collects named fields for one table and turns them into a ReportRequest for the shared
 * InfocClient.
 */
package com.cm.kinfoc;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one analytics row for a table: put the fields, then report(). The fields are kept after
 * reporting, so an instance can be reused; a put on a known key replaces its value.
 */
public class InfocReporter {
	private final String table;
	private final LinkedHashMap fields = new LinkedHashMap();

	public InfocReporter(String table) {
		this.table = table;
	}

	public InfocReporter put(String key, int value) {
		return put(key, String.valueOf(value));
	}

	public InfocReporter put(String key, long value) {
		return put(key, String.valueOf(value));
	}

	/**
	 * Sent as 1 or 0.
	 */
	public InfocReporter put(String key, boolean value) {
		return put(key, value ? 1 : 0);
	}

	/**
	 * Synchronized like the copy in report, so a put from another thread falls wholly before or
	 * after a report's snapshot.
	 */
	public synchronized InfocReporter put(String key, String value) {
		fields.put(key, value);
		return this;
	}

	/**
	 * Hands a snapshot of the fields, as "k=v&k=v", to the analytics core.
	 */
	public void report() {
		StringBuilder data = new StringBuilder();
		synchronized (this) {
			// The LinkedHashMap keeps insertion order, and a replaced key keeps its first place.
			// Example: put a=1, put b=2, put a=3 gives "a=3&b=2".
			for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (data.length() > 0) {
					data.append('&');
				}
				data.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		// The row's time is when report ran, not when the fields were put.
		InfocClient.getInstance().enqueue(new ReportRequest(table, data.toString(), System.currentTimeMillis()));
	}

	/**
	 * Reports; with now set the core also uploads its cache without waiting for the interval.
	 */
	public void submit(boolean now) {
		report();
		if (now) {
			InfocClient.getInstance().flush();
		}
	}
}
