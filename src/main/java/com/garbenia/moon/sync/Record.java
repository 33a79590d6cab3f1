/*
 * One logged location row, converted to and from database values. id is the local row key, cid is
 * the server's id (0 until uploaded), and deleted marks a delete that the server has not yet
 * confirmed.
 */
package com.garbenia.moon.sync;

import android.content.ContentValues;
import android.database.Cursor;

public class Record {
    public float longitude;
    public float latitude;
    public long timestamp; // unit: ms
    public int position;
    public int id;
    public int cid = 0;
    public boolean deleted = false;

    /**
     * Columns are looked up by name, so the cursor must have been queried with every column (a
     * null projection), as RecordRepository does.
     */
    public static Record fromCursor(Cursor cursor) {
        Record record = new Record();
        record.longitude = cursor.getFloat(cursor.getColumnIndex(DbConstants.COLUMN_LNG));
        record.latitude = cursor.getFloat(cursor.getColumnIndex(DbConstants.COLUMN_LAT));
        record.timestamp = cursor.getLong(cursor.getColumnIndex(DbConstants.COLUMN_TIME));
        record.position = cursor.getInt(cursor.getColumnIndex(DbConstants.COLUMN_POS));
        record.id = cursor.getInt(cursor.getColumnIndex(DbConstants.COLUMN_ID));
        record.cid = cursor.getInt(cursor.getColumnIndex(DbConstants.COLUMN_CID));
        record.deleted = cursor.getInt(cursor.getColumnIndex(DbConstants.COLUMN_DEL)) == 1;

        return record;
    }

    /**
     * Pass false for inserts so that SQLite assigns _id; true also writes the current id. deleted
     * goes in as a boolean, which SQLite stores as 1 or 0, matching the del = 1 checks.
     */
    public ContentValues toContentValues(boolean isId) {
        ContentValues values = new ContentValues();

        if (isId) {
            values.put(DbConstants.COLUMN_ID, this.id);
        }

        values.put(DbConstants.COLUMN_LNG, this.longitude);
        values.put(DbConstants.COLUMN_LAT, this.latitude);
        values.put(DbConstants.COLUMN_TIME, this.timestamp);
        values.put(DbConstants.COLUMN_POS, this.position);
        values.put(DbConstants.COLUMN_CID, this.cid);
        values.put(DbConstants.COLUMN_DEL, this.deleted);

        return values;
    }
}
