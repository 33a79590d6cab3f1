/*
 * Sorts files in ascending order by their bare names, using case-sensitive String comparison. The
 * directory path plays no part.
 */
package com.garbenia.moon.crash;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator<File> {
	final CrashFileManager manager;

	FileNameComparator(CrashFileManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(File file1, File file2) {
		return compareFileNames(file1, file2);
	}

	public int compareFileNames(File file1, File file2) {
		return file1.getName().compareTo(file2.getName());
	}
}
