/*
 * Accepts directory entries whose names begin with the given prefix, case-sensitive. For example,
 * "crash_" accepts "crash_1.log" but not "Crash_1.log".
 */
package com.garbenia.moon.crash;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilenameFilter implements FilenameFilter {
	final CrashFileManager manager;
	final String prefix;

	PrefixFilenameFilter(CrashFileManager manager, String prefix) {
		this.manager = manager;
		this.prefix = prefix;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith(prefix);
	}
}
