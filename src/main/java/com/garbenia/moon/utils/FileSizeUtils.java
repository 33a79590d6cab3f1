/*
 * Formats a byte count with 1024-based units and one decimal, in Locale.US so the separator is a
 * dot; for example, 1536 gives 1.5KB.
 */
package com.garbenia.moon.utils;

import java.util.Locale;

public class FileSizeUtils {
    public static String formatFileSize(long size) {
        if(size < 1024) {
            return size + "B";
        } else if(size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size * 1.0f / 1024);
        } else if(size < (1024 * 1024 * 1024)) {
            return String.format(Locale.US, "%.1fMB", size * 1.0f / (1024.0f * 1024.0f));
        } else {
            return String.format(Locale.US, "%.1fGB", size * 1.0f / (1024.0f * 1024.0f * 1024.0f));
        }
    }
}
