/*
 * Thin wrapper over InfocReporter. Each log call makes a new reporter for its table, adds the
 * columns and reports the row at once.
 */
package com.garbenia.moon.report;

import com.cm.kinfoc.InfocReporter;

/**
 * Reports one tap on a day-record control to the bmagic_ed_cl table: the action code (1 period
 * start, 2 period end, and so on), the day's time and, where given, the screen position of the
 * card (1 today, 2 calendar).
 */
public class ActionLogger extends InfocReporter {
    private static final String TABLE_NAME = "bmagic_ed_cl";

    public ActionLogger() {
        super(TABLE_NAME);
    }

    public static void log(int click, long time) {
        new ActionLogger().put("click", click).put("time2", time).report();
    }

    /**
     * Same row as the two-argument form plus the source column; the shorter form leaves source
     * unset.
     */
    public static void log(int click, long time, int source) {
        new ActionLogger().put("click", click).put("time2", time).put("source", source).report();
    }
}
