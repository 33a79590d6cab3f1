/*
 * Opens or creates the SQLite database named in DbConstants and builds its single record table the
 * first time the file is created.
 */
package com.garbenia.moon.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, DbConstants.DB_NAME, null, DbConstants.DB_VERSION);
    }

    /**
     * Latitude and longitude are declared text, so SQLite stores the floats Record writes as text,
     * and Record.fromCursor converts them back with getFloat. The table name is fixed, so create
     * if not exists makes the call harmless on an existing table.
     */
    private void createTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("create table if not exists " + DbConstants.TABLE_NAME + " (");
        sqlBuilder.append(DbConstants.COLUMN_ID + " integer PRIMARY KEY ");
        sqlBuilder.append(","  + DbConstants.COLUMN_TIME + " integer");
        sqlBuilder.append("," + DbConstants.COLUMN_LAT + " text");
        sqlBuilder.append("," + DbConstants.COLUMN_LNG + " text");
        sqlBuilder.append("," + DbConstants.COLUMN_POS + " integer");
        sqlBuilder.append("," + DbConstants.COLUMN_CID + " integer");
        sqlBuilder.append("," + DbConstants.COLUMN_DEL + " integer");
        sqlBuilder.append(")");

        db.execSQL(sqlBuilder.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each call returns the helper's writable database; once it is open, SQLiteOpenHelper hands
     * back the same instance.
     */
    public SQLiteDatabase getDb() {
        return super.getWritableDatabase();
    }
}
