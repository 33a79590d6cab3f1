/*
 * Names the bmagic_body_sh table for InfocReporter, and sendSource sends one record holding a
 * single "source" number.
 */
package com.garbenia.moon.report;

import com.cm.kinfoc.InfocReporter;

public class BodyShReport extends InfocReporter {
    private static final String TABLE_NAME = "bmagic_body_sh";
    public static final int SOURCE_TYPE_1 = 1;
    public static final int SOURCE_TYPE_2 = 2;

    public BodyShReport() {
        super(TABLE_NAME);
    }

    public static void sendSource(int sourceType) {
        // A new reporter is built on each call, so no values carry over from an earlier report.
        BodyShReport reporter = new BodyShReport();
        reporter.put("source", sourceType);
        reporter.report();
    }
}
