/*
 * Process-wide store for logged records in SQLite, and the source of the persisted user id.
 * Inserts and soft deletes trigger SyncScheduler. Its background run reads listUnsynced and
 * listDeleted, writes server ids back with updateCid and removes confirmed rows with removeRecord.
 * A row's cid and del columns give its state: cid 0 with del 0 means not yet uploaded, while a
 * nonzero cid with del 1 means deleted locally and waiting for the server. Failures are printed
 * and come back as empty lists or false, never thrown.
 */
package com.garbenia.moon.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import com.garbenia.moon.pref.AppPrefs;

public class RecordRepository {
    private Context context;
    private SyncScheduler scheduler;
    /**
     * Created lazily in getInstance and holds the application context rather than the caller's
     * context.
     */
    private static RecordRepository instance;
    private DbHelper dbHelper;

    private RecordRepository(Context context) {
        this.context = context;
        this.dbHelper = new DbHelper(this.context);
        this.scheduler = new SyncScheduler(this);
    }

    /**
     * Returns the id stored in AppPrefs, or on first use creates one from a SecureRandom long and
     * stores it. Synchronized, so two first calls on this instance cannot each create a different
     * id.
     */
    synchronized public String getOrCreateUserId() {
        String userId = AppPrefs.getInstance().getSexMapUuid();

        if (TextUtils.isEmpty(userId)) {
            // Math.abs drops the sign, e.g. -42 becomes "42"; Long.MIN_VALUE is the one input it
            // leaves negative.
            userId = "" + Math.abs(new SecureRandom().nextLong());
            AppPrefs.getInstance().setSexMapUuid(userId);
        }

        return userId;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Synchronized static method, so only one instance is ever built; every later call ignores its
     * context argument.
     */
    synchronized public static RecordRepository getInstance(Context context) {
        if (null == instance) {
            instance = new RecordRepository(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Every row not marked deleted, uploaded or not, in table order with no sort.
     */
    public List listAll() {
        List<Record> list = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getDb();
        Cursor cursor = null;

        if (null != db) {
            String whereClause = DbConstants.COLUMN_DEL + " != 1";

            try {
                cursor = db.query(
                        DbConstants.TABLE_NAME,
                        null,
                        whereClause,
                        null, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        Record record = Record.fromCursor(cursor);
                        list.add(record);
                    } while (cursor.moveToNext());
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return list;
    }

    /**
     * Records still to upload: cid 0 and del 0.
     */
    public List listUnsynced() {
        List<Record> list = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getDb();
        Cursor cursor = null;

        if (null != db) {
            String whereClause = DbConstants.COLUMN_CID + " = ? AND " + DbConstants.COLUMN_DEL + " = ?";
            // The arguments are bound as text; SQLite applies the integer affinity of cid and del,
            // so '0' compares equal to 0.
            String[] args = new String[]{String.valueOf(0), String.valueOf(0)};

            try {
                cursor = db.query(
                        DbConstants.TABLE_NAME,
                        null,
                        whereClause,
                        args, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        Record record = Record.fromCursor(cursor);
                        list.add(record);
                    } while (cursor.moveToNext());
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return list;
    }

    /**
     * Records the server already knows (cid nonzero) that were soft-deleted here. SyncScheduler
     * asks the server to delete each one and then removes the row.
     */
    public List listDeleted() {
        List<Record> list = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getDb();
        Cursor cursor = null;

        if (null != db) {
            String whereClause = DbConstants.COLUMN_CID + " != ? AND " + DbConstants.COLUMN_DEL + " = ?";
            String[] args = new String[]{String.valueOf(0), String.valueOf(1)};

            try {
                cursor = db.query(
                        DbConstants.TABLE_NAME,
                        null,
                        whereClause,
                        args, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        Record record = Record.fromCursor(cursor);
                        list.add(record);
                    } while (cursor.moveToNext());
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return list;
    }

    /**
     * Soft delete: sets del to 1 on the row with this local id, so the row leaves listAll at once,
     * then schedules a sync to pass the delete on. If no row matched, e.g. an id not in the table,
     * it returns false and schedules nothing.
     */
    public boolean markDeleted(Record record) {
        boolean success = false;
        SQLiteDatabase db = this.dbHelper.getDb();

        if (null != db) {
            try {
                ContentValues values = new ContentValues();
                String whereClause = DbConstants.COLUMN_ID + " = ?";
                String[] args = new String[]{String.valueOf(record.id)};
                values.put(DbConstants.COLUMN_DEL, 1);
                int affected = db.update(DbConstants.TABLE_NAME, values, whereClause, args);
                success = affected >= 1;
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (success) {
            this.scheduler.schedule();
        }

        return success;
    }

    /**
     * Hard delete by local id with no sync scheduled; runSync calls it after the server has
     * confirmed the delete.
     */
    public boolean removeRecord(Record record) {
        boolean success = false;
        SQLiteDatabase db = this.dbHelper.getDb();

        if (null != db) {
            try {
                String whereClause = DbConstants.COLUMN_ID + " = ?";
                String[] args = new String[]{String.valueOf(record.id)};
                int affected = db.delete(DbConstants.TABLE_NAME, whereClause, args);
                success = affected >= 1;
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * Inserts with a new _id assigned by SQLite; the record's own id field is not updated. On
     * success it schedules a sync, which uploads the row while its cid is 0.
     */
    public boolean insertRecord(Record record) {
        boolean success = false;
        SQLiteDatabase db = this.dbHelper.getDb();

        if (null != db) {
            try {
                ContentValues values = record.toContentValues(false);
                success = db.insert(DbConstants.TABLE_NAME, null, values) != -1;
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (success) {
            this.scheduler.schedule();
        }

        return success;
    }

    /**
     * Stores the server id on the row with this record's local id; true if at least one row
     * changed.
     */
    public boolean updateCid(Record record) {
        SQLiteDatabase db = this.dbHelper.getDb();

        if (null != db) {
            try {
                ContentValues values = new ContentValues();
                String whereClause = DbConstants.COLUMN_ID + " = ?";
                String[] args = new String[]{String.valueOf(record.id)};
                values.put(DbConstants.COLUMN_CID, record.cid);
                int affected = db.update(DbConstants.TABLE_NAME, values, whereClause, args);
                return affected > 0;
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
