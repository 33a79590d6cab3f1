/*
 * Mutable record that PeriodCardData.readSpans fills in field by field.
 */
package com.garbenia.moon.ui.ChartCard;

/**
 * One recorded period: startTime is the day number of its first day, duration its length in days
 * and interval the days until the next start.
 */
public class PeriodSpan {
    public long startTime;
    public int duration;
    public int interval;
}
