/*
 * Names the bmagic_ed_status table for InfocReporter and declares short key constants for its
 * fields. The table name is public, while the keys stay private to this class.
 */
package com.garbenia.moon.report;

import com.cm.kinfoc.InfocReporter;

public class EdStatusReport extends InfocReporter {
    public static final String TABLE_NAME = "bmagic_ed_status";
    private static final String KEY_DT = "dt";
    private static final String KEY_PS = "ps";
    private static final String KEY_PE = "pe";
    private static final String KEY_FL = "fl";
    private static final String KEY_CL = "cl";
    private static final String KEY_AB = "ab";
    private static final String KEY_IM = "im";
    private static final String KEY_CU = "cu";
    /**
     * Holds the same string as KEY_FL, so a value put under either constant goes to the same
     * field.
     */
    private static final String KEY_FL_ALT = "fl";
    private static final String KEY_OG = "og";
    private static final String KEY_TM = "tm";
    private static final String KEY_MO = "mo";
    private static final String KEY_OV = "ov";
    private static final String KEY_WI = "wi";
    private static final String KEY_BT = "bt";
    private static final String KEY_MD = "md";

    public EdStatusReport() {
        super(TABLE_NAME);
    }

    public static void setReportEnabled(boolean enabled) {
        // Does nothing.
    }
}
