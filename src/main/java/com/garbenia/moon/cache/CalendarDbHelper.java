/*
 * Opens the app's local SQLite database and, on first creation, builds four tables and seeds one
 * user setting. The create methods use "if not exists", so running them against an existing file
 * changes nothing. Only the user and calendar tables get unique indexes; texts and deletes accept
 * duplicate rows.
 */
package com.garbenia.moon.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.TimeZone;

public class CalendarDbHelper extends SQLiteOpenHelper {
	public CalendarDbHelper(Context context) {
		// Uses a fixed file name, schema version 1 and the default cursor factory. onCreate runs
		// only when this file does not yet exist.
		super(context, "calendar.db", null, 1);
	}
	private void createUserTable(SQLiteDatabase db) {
		String sql;
		sql = "create table if not exists user (";
		sql += "k integer";
		sql += ",v text";
		sql += ",m integer";
		sql += ")";
		db.execSQL(sql);
		// The unique index on k lets each user setting key appear at most once, so a second insert
		// of the same key fails.
		sql = "create unique index if not exists ix_k";
		sql += " on user(";
		sql += "k";
		sql += ")";
		db.execSQL(sql);
	}
	private void createCalendarTable(SQLiteDatabase db) {
		String sql;
		sql = "create table if not exists calendar (";
		sql += "d integer";
		sql += ",k integer";
		sql += ",v integer";
		sql += ",m integer";
		sql += ")";
		db.execSQL(sql);
		// This unique index spans the pair (d, k), which allows one row per key for each d.
		sql = "create unique index if not exists ix_d_k";
		sql += " on calendar(";
		sql += "d,k";
		sql += ")";
		db.execSQL(sql);
	}
	private void createTextsTable(SQLiteDatabase db) {
		String sql;
		sql = "create table if not exists texts (";
		sql += "v text";
		sql += ",m integer";
		sql += ")";
		db.execSQL(sql);
	}
	private void createDeletesTable(SQLiteDatabase db) {
		String sql;
		sql = "create table if not exists deletes (";
		sql += "t text";
		sql += ",k text";
		sql += ",m integer";
		sql += ")";
		db.execSQL(sql);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		createUserTable(db);
		createCalendarTable(db);
		createTextsTable(db);
		createDeletesTable(db);
		// store the device's default time zone as user setting 10006
		ContentValues values = new ContentValues();
		values.put("k", Integer.valueOf(10006));
		values.put("v", String.valueOf(TimeZone.getDefault().getID()));
		// The m column is not given a value here, so it stays null for this seeded row.
		db.insert("user", null, values);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
