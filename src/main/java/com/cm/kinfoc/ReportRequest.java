/*
 * Holds one row and converts it to and from its cache-file line.
 */
package com.cm.kinfoc;

/**
 * One analytics row: its table, its fields as "k=v&k=v" and the time it was made. In the cache
 * file a row is one line: table, time and data separated by tabs.
 */
public class ReportRequest {
	public final String table;
	public final String data;
	public final long time;

	public ReportRequest(String table, String data, long time) {
		this.table = table;
		this.data = data;
		this.time = time;
	}

	String toLine() {
		return table + "\t" + time + "\t" + data;
	}

	/**
	 * Null for a line that is not table, time and data separated by tabs.
	 */
	static ReportRequest fromLine(String line) {
		// The limit of 3 leaves tabs inside the data part intact: "t\t5\tx\ty" gives table t, time
		// 5 and data "x\ty".
		String[] parts = line.split("\t", 3);
		if (parts.length < 3) {
			return null;
		}
		try {
			return new ReportRequest(parts[0], parts[2], Long.parseLong(parts[1]));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
