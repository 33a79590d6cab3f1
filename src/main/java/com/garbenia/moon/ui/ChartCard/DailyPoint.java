/*
 * Mutable value pair with no constructor arguments; callers set both fields after creating it.
 */
package com.garbenia.moon.ui.ChartCard;

/**
 * One day's value on a seven-day chart. time is a day number (DataManager.toDayNumber).
 */
public class DailyPoint {
    public long time;
    public double value;
}
