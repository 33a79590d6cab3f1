/*
 * Holds the integer keys, table names and column names shared by the local SQLite store. Calendar
 * row keys lie strictly between CALENDAR_KEY_MIN and 30000, and user setting keys strictly between
 * USER_KEY_MIN and 20000. These are the ranges DataManager checks before any read or write.
 * Several SQL strings in DataManager repeat these values as literals, such as 20001, 20002, 20003
 * and the table names, so changing a constant here does not change those queries.
 */
package com.garbenia.moon.cache;

/**
 * DbConstants — Table, column and key constants for the local SQLite database.
 */
public class DbConstants {

    // =========================================================================
    // CALENDAR TABLE KEY INDICES (k)
    // =========================================================================
    public static final int CALENDAR_KEY_MIN = 20000;
    /**
     * A positive value marks a period start day. getPeriodBoundaries maps it to 1, hasOpenPeriod
     * looks for any such row, and ensureOpenPeriod finds the latest one.
     */
    public static final int PERIOD_START_KEY = 20001;
    /**
     * Marks a period end day. ensureOpenPeriod inserts one with value 1 when the latest start has
     * none after it, and getPeriodBoundaries maps it to 0. hasLaterPeriod looks at keys above this
     * one.
     */
    public static final int PERIOD_END_KEY = 20002;
    /**
     * getStatistics counts the distinct days where this key holds 2 and stores the count under
     * CounterSet.KEY_OTHER.
     */
    public static final int FLOW_LEVEL_KEY = 20003;

    /**
     * Rows under the weight key are read back as WeightReading objects, and rows under the
     * temperature key as TemperatureReading objects.
     */
    public static final int WEIGHT_KEY = 20004;
    public static final int TEMPERATURE_KEY = 20005;

    public static final int NOTE_KEY = 20006;
    public static final int MOOD_KEY = 20007;

    public static final int SLEEP_KEY = 20008;
    public static final int ENERGY_KEY = 20009;
    public static final int APPETITE_KEY = 20010;
    public static final int SPOTTING_KEY = 20011;
    public static final int PAIN_KEY = 20012;
    public static final int INTERCOURSE_KEY = 20013;
    public static final int CONDOM_KEY = 20014;
    public static final int HABIT_FLAGS_KEY = 20015;
    public static final int HEADACHE_KEY = 20016;
    public static final int DISCHARGE_KEY = 20017;
    public static final int EXERCISE_KEY = 20018;
    public static final int ILLNESS_KEY = 20019;

    public static final int BACKACHE_KEY = 20020;
    public static final int OVULATION_TEST_KEY = 20021;
    public static final int PREGNANCY_TEST_KEY = 20022;
    public static final int MEDICATION_KEY = 20023;
    public static final int EXERCISED_KEY = 20024;
    public static final int SMOKING_KEY = 20025;
    
    /**
     * A value rather than a key, placed among the keys; it equals the value ensureOpenPeriod
     * writes for an end row.
     */
    public static final int DEFAULT_FLAG = 1;
    public static final int ALCOHOL_KEY = 20026;
    public static final int TRAVEL_KEY = 20027;
    public static final int STRESS_KEY = 20028;
    public static final int TIRED_KEY = 20029;
    public static final int NAUSEOUS_KEY = 20030;
    public static final int DIZZY_KEY = 20031;
    public static final int BREAST_TENDER_KEY = 20032;
    public static final int ACNE_KEY = 20033;
    public static final int MOOD_SWING_KEY = 20034;
    public static final int BLOATING_KEY = 20035;
    public static final int CRAMPING_KEY = 20036;
    public static final int MARKED_KEY = 20037;
    public static final int CALENDAR_KEY_20200 = 20200;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE_FLAG = 1;
    public static final int MODE_ZERO_ALT = 0;
    public static final int MODE_ONE_ALT = 1;
    /** Epoch offset for day-number calculation */
    public static final long EPOCH_DAY_OFFSET = 200000L;

    // =========================================================================
    // SQLITE DATABASE STRUCTURE SPECIFIC CONSTANTS
    // =========================================================================
    
    // Table Names
    public static final String DATABASE_NAME = "calendar.db";
    /**
     * Each row holds a day (d), a key (k) and an integer value (v). DataManager deletes the row
     * rather than store a non-positive value.
     */
    public static final String CALENDAR_TABLE = "calendar";
    /**
     * Rows pair a key (k) with a string value (v); getUserValues returns all of them.
     */
    public static final String USER_TABLE = "user";
    /**
     * Rows are addressed by SQLite rowid; setTextValue returns the rowid of a newly inserted text.
     */
    public static final String TEXTS_TABLE = "texts";
    /**
     * recordDeletion writes one row here per removed entry, with the source table in COLUMN_TABLE
     * and the removed key in COLUMN_KEY_TEXT.
     */
    public static final String DELETES_TABLE = "deletes";

    // Shared Columns
    public static final String COLUMN_MODIFIED = "m";
    public static final String COLUMN_KEY = "k";
    public static final String COLUMN_VALUE = "v";

    // Indices
    public static final String INDEX_USER_KEY = "ix_k";
    /**
     * Holds a day number as produced by DataManager.toDayNumber.
     */
    public static final String COLUMN_DAY = "d";
    public static final String COLUMN_KEY_DAY = "k"; // explicit alias used in calendar
    public static final String COLUMN_VALUE_DAY = "v";
    public static final String INDEX_DAY_KEY = "ix_d_k";

    // Texts and deletes columns
    public static final String COLUMN_VALUE_TEXT = "v";
    public static final String COLUMN_TABLE = "t";
    public static final String COLUMN_KEY_TEXT = "k";

    // User key constants
    public static final int USER_KEY_MIN = 10000;
    public static final int USER_KEY_BASE = 10000;
    public static final int LAST_PERIOD_DATE_KEY = 10001;
    public static final int PERIOD_COUNT_KEY = 10002;
    /**
     * Changing this key or PERIOD_LENGTH_KEY through setUserValue also bumps the periods revision.
     */
    public static final int CYCLE_LENGTH_KEY = 10003;
    public static final int PERIOD_LENGTH_KEY = 10004;
    public static final int OVULATION_DAY_KEY = 10005;
    public static final int TIME_ZONE_KEY = 10006;
}
