/*
 * Computes every figure on the chart tab from DataManager: the spans for the period bar chart,
 * seven-day weight and temperature series, the current cycle day and its share of the cycle
 * length, the latest period length and the dominant mood. Every method is static and queries
 * DataManager again on each call, so nothing is cached. readSpans pairs start and end records into
 * PeriodSpan objects, lastStart finds the current cycle's start, and fillDays turns sparse
 * readings into one point per shown day. A missing DataManager gives empty lists or zero rather
 * than an exception.
 */
package com.garbenia.moon.ui.ChartCard;

import com.garbenia.moon.R;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DbConstants;
import com.garbenia.moon.cache.PeriodScheduler;
import com.garbenia.moon.cache.TemperatureReading;
import com.garbenia.moon.cache.TimedValue;
import com.garbenia.moon.cache.WeightReading;
import com.garbenia.moon.utils.CarrierPreferenceChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The figures of the chart tab, read from DataManager's statistics and list queries. Day values
 * are day numbers as given by DataManager.today().
 */
public class PeriodCardData {

    /** The period bar chart shows at most this many spans, at x 0..6. */
    static final int MAX_SPANS = 7;
    /** The line charts show today - 6 through today. */
    static final int SHOWN_DAYS = 7;

    private static final int[] MOOD_ICONS = new int[] { R.drawable.excephas_1,
            R.drawable.excephas_2, R.drawable.excephas_3, R.drawable.excephas_4 };

    /**
     * The latest recorded periods, oldest first.
     */
    public static List<PeriodSpan> getPeriods() {
        List<PeriodSpan> spans = readSpans();
        // Keeps only the last MAX_SPANS spans. With 10 spans the sublist is indexes 3 to 9, and
        // copying it into a new list detaches it from the full list.
        return new ArrayList<PeriodSpan>(spans.subList(Math.max(0, spans.size() - MAX_SPANS), spans.size()));
    }

    /**
     * Weights of the last seven days, in kg or lb as CarrierPreferenceChecker.useKilograms
     * says.
     */
    public static List<DailySample> getWeightSeries() {
        TreeMap<Long, Double> readings = new TreeMap<Long, Double>();
        DataManager manager = DataManager.getInstance();
        if (manager != null) {
            for (Object entry : manager.getWeightEntries(CarrierPreferenceChecker.useKilograms())) {
                WeightReading reading = (WeightReading) entry;
                // Zero or negative weights count as not recorded. When two readings share a time,
                // the one iterated last stays in the map.
                if (reading.weight > 0) {
                    readings.put(reading.time, reading.weight);
                }
            }
        }
        return fillDays(readings);
    }

    /**
     * Temperatures of the last seven days, in °C or °F as
     * CarrierPreferenceChecker.useCelsius says.
     */
    public static List<DailyPoint> getTemperatureSeries() {
        TreeMap<Long, Double> readings = new TreeMap<Long, Double>();
        DataManager manager = DataManager.getInstance();
        if (manager != null) {
            for (Object entry : manager.getTemperatureEntries(CarrierPreferenceChecker.useCelsius())) {
                TemperatureReading reading = (TemperatureReading) entry;
                if (reading.temperature > 0) {
                    readings.put(reading.time, reading.temperature);
                }
            }
        }
        // fillDays yields DailySample elements, so they are copied into a List<DailyPoint> to
        // match the return type.
        return new ArrayList<DailyPoint>(fillDays(readings));
    }

    /**
     * The day of the current cycle, counted from the latest recorded period start as day 1; 0 when
     * no period has been recorded.
     */
    public static int getCycleDay() {
        long start = lastStart();
        // Start day 100 and today 104 give day 5. Any start of 0 or less gives 0.
        return start > 0 ? (int) (DataManager.today() - start + 1) : 0;
    }

    /**
     * Length in days of the latest recorded period; 0 when there is none.
     */
    public static int getPeriodLength() {
        List<PeriodSpan> spans = readSpans();
        // The last span is the newest because readSpans walks the days in order. An open period
        // reports its length up to today.
        return spans.isEmpty() ? 0 : spans.get(spans.size() - 1).duration;
    }

    /**
     * How far the current cycle has run against the cycle length, 0..100.
     */
    public static int getRatioPercent() {
        long cycle = PeriodScheduler.cycleLength();
        // Guards the division below when no positive cycle length is known.
        if (cycle <= 0) {
            return 0;
        }
        // Day 7 of a 28-day cycle gives 700 / 28 = 25. A cycle running past its expected length is
        // capped at 100.
        return (int) Math.min(100L, getCycleDay() * 100L / cycle);
    }

    /**
     * The mood value logged most often in the current cycle (the lowest one on a tie); 0 when no
     * mood was logged. The record editor's mood faces (FlowCard) are stored under key 20008.
     */
    public static int getDominantMood() {
        DataManager manager = DataManager.getInstance();
        long start = lastStart();
        // Returns early when there is no period start or the statistics count for this key is
        // zero, which skips the range query.
        if (manager == null || start <= 0 || manager.getStatistics().getSleepCount() == 0) {
            return 0;
        }
        // One counter per icon. Index 0 is never incremented, so it stays 0 and is returned when
        // nothing was counted.
        int[] counts = new int[MOOD_ICONS.length];
        for (Object entry : manager.getEntriesInRange(DbConstants.SLEEP_KEY, start, DataManager.today())) {
            try {
                int mood = Integer.parseInt(((TimedValue) entry).value);
                // Only values from 1 to counts.length - 1 are tallied: with four icons, 1 to 3.
                // Anything else is dropped.
                if (mood > 0 && mood < counts.length) {
                    counts[mood]++;
                }
            } catch (NumberFormatException e) {
                // not a mood value
            }
        }
        int dominant = 0;
        for (int i = 1; i < counts.length; i++) {
            // The strict greater-than keeps the lower index on a tie: counts {0, 2, 2, 1} give 1.
            if (counts[i] > counts[dominant]) {
                dominant = i;
            }
        }
        return dominant;
    }

    public static int getIconResource(int index) {
        // An out-of-range index falls back to the first icon instead of throwing.
        return MOOD_ICONS[index >= 0 && index < MOOD_ICONS.length ? index : 0];
    }

    /**
     * Latest recorded period start up to today, or -1.
     */
    private static long lastStart() {
        DataManager manager = DataManager.getInstance();
        // With no recorded start there is no current cycle, which is signalled by -1.
        if (manager == null || manager.getStatistics().getPeriodStartCount() == 0) {
            return -1L;
        }
        long today = DataManager.today();
        long start = -1L;
        // The loop keeps the last entry the query returns and takes it as the latest start.
        for (Object entry : manager.getEntriesInRange(DbConstants.PERIOD_START_KEY, 0L, today)) {
            start = ((TimedValue) entry).time;
        }
        return start;
    }

    /**
     * Pairs the recorded start and end days in day order the way PeriodScheduler does: a start
     * while a period is open, or an end with none open, is skipped. A period still open lasts up to
     * today.
     */
    private static List<PeriodSpan> readSpans() {
        List<PeriodSpan> spans = new ArrayList<PeriodSpan>();
        DataManager manager = DataManager.getInstance();
        if (manager == null) {
            return spans;
        }
        TreeMap<Long, Boolean> boundaries = new TreeMap<Long, Boolean>();
        // Ends go into the map before starts, so when one day has both, the start overwrites the
        // end and the day counts as a start.
        for (Object entry : manager.getEntriesForKey(DbConstants.PERIOD_END_KEY)) {
            boundaries.put(((TimedValue) entry).time, false);
        }
        for (Object entry : manager.getEntriesForKey(DbConstants.PERIOD_START_KEY)) {
            boundaries.put(((TimedValue) entry).time, true);
        }
        long today = DataManager.today();
        PeriodSpan open = null;
        for (Map.Entry<Long, Boolean> boundary : boundaries.entrySet()) {
            // Trace: starts on 10 and 40, ends on 14 and 20. The start on 10 opens a span and the
            // end on 14 closes it. The end on 20 finds nothing open and is skipped. The start on
            // 40 opens a new span.
            if (open == null && boundary.getValue()) {
                open = new PeriodSpan();
                open.startTime = boundary.getKey();
                spans.add(open);
            } else if (open != null && !boundary.getValue()) {
                // Counts both ends: start 10 and end 14 give 5 days.
                open.duration = (int) (boundary.getKey() - open.startTime + 1);
                open = null;
            }
        }
        if (open != null) {
            // An open period lasts at least 1 day, even if its start lies after today. Start 40
            // with today 42 gives 3.
            open.duration = (int) Math.max(1L, today - open.startTime + 1);
        }
        for (int i = 0; i < spans.size(); i++) {
            PeriodSpan span = spans.get(i);
            if (i + 1 < spans.size()) {
                // Gap from this start to the next: spans starting on 10 and 40 give the first an
                // interval of 30.
                span.interval = (int) (spans.get(i + 1).startTime - span.startTime);
            } else {
                // no later start yet: the expected cycle length
                span.interval = (int) PeriodScheduler.cycleLength();
            }
        }
        return spans;
    }

    /**
     * One point a day for the shown days. A day without a reading carries the latest earlier
     * reading; days before any reading are left out. With no reading in
     * the shown days the list is empty.
     */
    private static List<DailySample> fillDays(TreeMap<Long, Double> readings) {
        List<DailySample> points = new ArrayList<DailySample>();
        long today = DataManager.today();
        long first = today - SHOWN_DAYS + 1;
        // Without a reading inside the window there is no chart line, even if older readings
        // exist.
        if (readings.subMap(first, true, today, true).isEmpty()) {
            return points;
        }
        // Seeds the carried value with the newest reading before the window, so the first days are
        // filled. Readings of 60.0 on today-9 and 59.5 on today-2 give seven points: 60.0 for
        // today-6 through today-3 and 59.5 for the last three days.
        Map.Entry<Long, Double> previous = readings.floorEntry(first - 1);
        Double carried = previous != null ? previous.getValue() : null;
        for (long day = first; day <= today; day++) {
            Double reading = readings.get(day);
            if (reading != null) {
                carried = reading;
            }
            if (carried != null) {
                DailySample point = new DailySample();
                point.time = day;
                point.value = carried;
                points.add(point);
            }
        }
        return points;
    }
}
