/*
 * Each report call makes a new reporter for bmagic_ed_tab, sets the single event column and sends
 * the row.
 */
package com.garbenia.moon.stats;

import com.cm.kinfoc.InfocReporter;

/**
 * Reports one state change of the day-record panel to the bmagic_ed_tab table as its event code.
 */
public class EventReporter extends InfocReporter {
    private static final String TABLE_NAME = "bmagic_ed_tab";

    public EventReporter() {
        super(TABLE_NAME);
    }

    public static void report(int event) {
        new EventReporter().put("event", event).report();
    }
}
