/*
 * Static helpers for the calendar views. Date arithmetic uses Calendar with the default time zone
 * and locale, and day identity uses DataManager.toDayNumber. startOfDay truncates a date to
 * midnight for the month and week starts. Nothing is cached; every call builds its own Calendar.
 */
package com.garbenia.moon.ui.calendar;

import com.garbenia.moon.cache.DataManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar arithmetic on dates in the default time zone. Day comparisons use DataManager's day
 * numbers, so they ignore the time of day.
 */
public class DateUtils {

    /**
     * Keeps the time of day.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar handles month and year rollover and keeps the wall-clock time across
        // daylight-saving changes. For example, Jan 30 plus 3 gives Feb 2 at the same clock time.
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * A day past the end of the new month is clamped to its last day, e.g. Jan 31 plus one gives
     * the last day of February.
     */
    public static Date addMonths(Date date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    public static boolean isSameDay(Date a, Date b) {
        // Compares day numbers, so 00:05 and 23:55 on the same date match.
        return dayNumber(a) == dayNumber(b);
    }

    public static boolean isSameMonth(Date a, Date b) {
        // The year is compared as well, so the same month in two different years does not match.
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    /**
     * Positive when a is on a later day than b, 0 on the same day.
     */
    public static int compareDates(Date a, Date b) {
        long diff = daysBetween(a, b);
        // Only the sign of the day difference is kept: a date 3 days later gives 1.
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    /**
     * Whole days from b to a: positive when a is later.
     */
    public static long daysBetween(Date a, Date b) {
        // For example, a on the 12th and b on the 9th of the same month give 3, whatever the clock
        // times.
        return dayNumber(a) - dayNumber(b);
    }

    /**
     * 00:00 on the first of the date's month.
     */
    public static Date getMonthStart(Date date) {
        Calendar cal = startOfDay(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    public static int getDaysInMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // getActualMaximum accounts for leap years: February of a leap year gives 29.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 00:00 on the Sunday on or before the date, where the calendar grid and its header start.
     */
    public static Date startOfWeek(Date date) {
        Calendar cal = startOfDay(date);
        // SUNDAY is 1, so a Wednesday (4) moves back 3 days and a Sunday stays where it is. The
        // locale's first day of the week is not consulted.
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        return cal.getTime();
    }

    /**
     * The start of the month monthOffset months after the date's: the calendar pager passes each
     * page's month offset from the base date, and the page shows the month of the result.
     */
    public static Date getMonthStart(Date date, int monthOffset) {
        // For example, offset -1 from any day in March gives 00:00 on 1 February.
        return getMonthStart(addMonths(date, monthOffset));
    }

    /**
     * 00:00 today.
     */
    public static Date today() {
        return startOfDay(new Date()).getTime();
    }

    /**
     * The Calendar day of the week, Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static int getDayType(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * All day comparisons go through this one conversion, so they agree with the day numbers
     * DataManager uses.
     */
    private static long dayNumber(Date date) {
        return DataManager.toDayNumber(date.getTime());
    }

    private static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Setting HOUR_OF_DAY rather than HOUR also clears the AM/PM half, giving 00:00.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
