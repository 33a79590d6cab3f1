/*
 * Sorts strings in descending natural order by swapping the arguments, so "b" comes before "a".
 */
package com.garbenia.moon.crash;

import java.util.Comparator;

class ReverseStringComparator implements Comparator<String> {
	final CrashFileManager manager;

	ReverseStringComparator(CrashFileManager manager) {
		this.manager = manager;
	}

	public int compare(String first, String second) {
		return second.compareTo(first);
	}
}
