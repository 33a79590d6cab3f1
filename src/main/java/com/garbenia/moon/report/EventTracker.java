/*
 * Each call builds a fresh reporter, sets the click column and submits the row, choosing between
 * immediate and deferred upload.
 */
package com.garbenia.moon.report;

import com.cm.kinfoc.InfocReporter;

/**
 * Reports one calendar navigation step to the bmagic_cal_cl table, such as a month title, back or
 * forward tap, a day tap or a page swipe.
 */
public class EventTracker extends InfocReporter {
    private static final String TABLE_NAME = "bmagic_cal_cl";

    public EventTracker() {
        super(TABLE_NAME);
    }

    /**
     * With now set the row is uploaded without waiting for the next upload interval.
     */
    public static void track(int click, boolean now) {
        new EventTracker().put("click", click).submit(now);
    }
}
