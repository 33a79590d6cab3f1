package com.garbenia.moon.ui.ChartCard;

/**
 * A DailyPoint built from the stored readings by PeriodCardData.
 */
public class DailySample extends DailyPoint {
}
