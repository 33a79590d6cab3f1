/*
 * Works like BodyShReport but for the bmagic_sex_sh table: sendSource builds a new reporter each
 * call, puts the number under "source" and calls report.
 */
package com.garbenia.moon.report;

import com.cm.kinfoc.InfocReporter;

public class SexShReport extends InfocReporter {
    private static final String TABLE_NAME = "bmagic_sex_sh";
    public static final int SOURCE_TYPE_1 = 1;
    public static final int SOURCE_TYPE_2 = 2;

    public SexShReport() {
        super(TABLE_NAME);
    }

    public static void sendSource(int sourceType) {
        SexShReport reporter = new SexShReport();
        reporter.put("source", sourceType);
        reporter.report();
    }
}
