/*
 * Names of the local SQLite file, its single table and its columns, shared by DbHelper, Record and
 * RecordRepository so that the schema and every query use the same names.
 */
package com.garbenia.moon.sync;

public class DbConstants {
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "sexmap_tmp3.db";
    public static final String TABLE_NAME = "user_0_data";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TIME = "t";
    public static final String COLUMN_LNG = "llong";
    public static final String COLUMN_LAT = "llat";
    public static final String COLUMN_POS = "pos";
    public static final String COLUMN_CID = "cid";
    public static final String COLUMN_DEL = "del";
}
