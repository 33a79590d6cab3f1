package com.garbenia.moon.cache;

/**
 * Lightweight data object for representing a single timestamped value
 * retrieved from the database calendar table.
 */
public class TimedValue {
    /**
     * time holds the day number from column "d", and value holds "v" as text.
     */
    public long time;
    public String value;
}
