/*
 * Wraps a DayRecord and turns its DayStatus into an integer score that starts at 10 and is capped
 * at MAX_PERCENT. The static factories build the record from milliseconds, a Date, a Calendar or
 * the current time. They return null rather than a wrapper when given null, so callers must check
 * what they get back. computeScore picks one probability per status case, scales it by twice
 * MAX_PERCENT and adds a floor of 10.
 */
package com.garbenia.moon.cache;

import java.util.Calendar;
import java.util.Date;

public class CalendarDay {
    /**
     * Never null, because every factory goes through fromRecord, which refuses null.
     */
    private DayRecord record;
    /**
     * Public instance constant. computeScore doubles it to scale the probability and also uses it
     * as the upper cap.
     */
    public final int MAX_PERCENT = 100;

    private CalendarDay(DayRecord record) {
        this.record = record;
    }

    public static CalendarDay fromRecord(DayRecord dayRecord) {
        if (dayRecord != null)
            return new CalendarDay(dayRecord);
        return null;
    }

    public static CalendarDay fromMillis(long millis) {
        return CalendarDay.fromRecord(new DayRecord(millis));
    }

    public static CalendarDay fromDate(Date date) {
        if (date != null)
            return CalendarDay.fromRecord(new DayRecord(date));
        return null;
    }

    public static CalendarDay fromCalendar(Calendar calendar) {
        if (calendar != null)
            return CalendarDay.fromRecord(new DayRecord(calendar));
        return null;
    }

    public static CalendarDay fromNow() {
        return CalendarDay.fromRecord(new DayRecord());
    }

    public DayRecord getRecord() {
        return record;
    }

    public Date getDate() {
        return record.getDate();
    }

    /**
     * With no status, or a status that matches no case, val stays 0 and the result is 10.
     */
    public int computeScore() {
        float val = 0;
        int res = MAX_PERCENT;

        DayStatus day = record.getStatus();

        if (day != null) {

            if (day.isFertile) {

                // Cases are tested from 5 down to 0 and then after, and the first match wins. A
                // day matching daysToOvulation 5 and daysToPredictedOvulation 1 therefore scores as 5.
                if (day.daysToOvulation == 5L || day.daysToPredictedOvulation == 5L) {
                    val = 0.041f;
                } else if (day.daysToOvulation == 4L || day.daysToPredictedOvulation == 4L) {
                    val = 0.11f;
                } else if (day.daysToOvulation == 3L || day.daysToPredictedOvulation == 3L) {
                    val = 0.189f;
                } else if (day.daysToOvulation == 2L || day.daysToPredictedOvulation == 2L) {
                    val = 0.361f;
                } else if (day.daysToOvulation == 1L || day.daysToPredictedOvulation == 1L) {
                    val = 0.4f;
                } else if (day.daysToOvulation == 0L || day.daysToPredictedOvulation == 0L) {
                    val = 0.27f;
                } else if (day.daysSinceOvulation == 1L || day.daysSincePredictedOvulation == 1L) {
                    val = 0.1f;
                }
            } else if (day.isSafe) {
                val = 0.025f;
            } else if (!day.isPeriod && day.predicted) {
            }
        }

        // Example: daysToOvulation 1 gives 0.4 × 200 = 80, plus 10 is 90. A safe day gives 0.025 ×
        // 200 = 5, so the result is 15. The cast to int drops any fraction.
        val *= MAX_PERCENT * 2;
        res = (int) (val + 10.0f);

        // With the probabilities above, the highest score is 90, so this cap only takes effect if
        // those values change.
        res = (res <= MAX_PERCENT) ? res : MAX_PERCENT;

        return res;
    }

}
