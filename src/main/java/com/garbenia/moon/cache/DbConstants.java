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
     * Calendar keys are accepted only strictly between 20000 and 30000. Writing a start or end key
     * bumps the periods revision, and getPeriodBoundaries maps 20001 to 1 and 20002 to 0.
     */
    public static final int PERIOD_START_KEY = 20001;
    public static final int PERIOD_END_KEY = 20002;
    /**
     * getStatistics counts the distinct days where this key has the value 2 and stores that count
     * under -2.
     */
    public static final int DAY_FLAG_KEY = 20003;

    /**
     * Rows under the first list key are read back as WeightReading objects, and rows under the
     * second as TemperatureReading objects.
     */
    public static final int FIRST_LIST_KEY = 20004;
    public static final int SECOND_LIST_KEY = 20005;

    public static final int CALENDAR_KEY_20006 = 20006;
    public static final int CALENDAR_KEY_20007 = 20007;

    public static final int CALENDAR_KEY_20008 = 20008;
    public static final int CALENDAR_KEY_20009 = 20009;
    public static final int CALENDAR_KEY_20010 = 20010;
    public static final int CALENDAR_KEY_20011 = 20011;
    public static final int CALENDAR_KEY_20012 = 20012;
    public static final int CALENDAR_KEY_20013 = 20013;
    public static final int CALENDAR_KEY_20014 = 20014;
    public static final int CALENDAR_KEY_20015 = 20015;
    public static final int CALENDAR_KEY_20016 = 20016;
    public static final int CALENDAR_KEY_20017 = 20017;
    public static final int CALENDAR_KEY_20018 = 20018;
    public static final int CALENDAR_KEY_20019 = 20019;

    public static final int CALENDAR_KEY_20020 = 20020;
    public static final int CALENDAR_KEY_20021 = 20021;
    public static final int CALENDAR_KEY_20022 = 20022;
    public static final int CALENDAR_KEY_20023 = 20023;
    public static final int CALENDAR_KEY_20024 = 20024;
    public static final int CALENDAR_KEY_20025 = 20025;
    
    /**
     * Calendar values of 0 or less count as absent. writeDayValue deletes such a row, and
     * readDayValues skips it.
     */
    public static final int DEFAULT_FLAG = 1;
    public static final int CALENDAR_KEY_20026 = 20026;
    public static final int CALENDAR_KEY_20027 = 20027;
    public static final int CALENDAR_KEY_20028 = 20028;
    public static final int CALENDAR_KEY_20029 = 20029;
    public static final int CALENDAR_KEY_20030 = 20030;
    public static final int CALENDAR_KEY_20031 = 20031;
    public static final int CALENDAR_KEY_20032 = 20032;
    public static final int CALENDAR_KEY_20033 = 20033;
    public static final int CALENDAR_KEY_20034 = 20034;
    public static final int CALENDAR_KEY_20035 = 20035;
    public static final int CALENDAR_KEY_20036 = 20036;
    public static final int CALENDAR_KEY_20037 = 20037;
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
     * DataManager writes these names as string literals, so changing a value here does not change
     * its queries.
     */
    public static final String CALENDAR_TABLE = "calendar";
    public static final String USER_TABLE = "user";
    public static final String TEXTS_TABLE = "texts";
    public static final String DELETES_TABLE = "deletes";

    // Shared Columns
    public static final String COLUMN_MODIFIED = "m";
    /**
     * Every write through DataManager sets "m" to the current time in milliseconds.
     */
    public static final String COLUMN_KEY = "k";
    public static final String COLUMN_VALUE = "v";

    // Indices
    public static final String INDEX_USER_KEY = "ix_k";
    public static final String COLUMN_DAY = "d";
    /**
     * This is the same column name as COLUMN_KEY, "k".
     */
    public static final String COLUMN_KEY_DAY = "k"; // explicit alias used in calendar
    public static final String COLUMN_VALUE_DAY = "v";
    public static final String INDEX_DAY_KEY = "ix_d_k";

    // Texts and deletes columns
    public static final String COLUMN_VALUE_TEXT = "v";
    /**
     * A deletes row holds the table name in "t" and the removed key as text in "k": a user key,
     * "day.field" for calendar, or a texts rowid.
     */
    public static final String COLUMN_TABLE = "t";
    public static final String COLUMN_KEY_TEXT = "k";

    // User key constants
    public static final int USER_KEY_MIN = 10000;
    /**
     * User keys are accepted only strictly between 10000 and 20000, so USER_KEY_BASE itself is
     * rejected. Changes to 10003 or 10004 also bump the periods revision.
     */
    public static final int USER_KEY_BASE = 10000;
    public static final int USER_KEY_10001 = 10001;
    public static final int USER_KEY_10002 = 10002;
    public static final int USER_KEY_10003 = 10003;
    public static final int USER_KEY_10004 = 10004;
    public static final int USER_KEY_10005 = 10005;
    public static final int USER_KEY_10006 = 10006;
}
