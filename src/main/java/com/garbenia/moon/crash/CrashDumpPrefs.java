/*
 * Stores the crash-upload throttling state, an upload count and the time of the last upload, in a
 * private SharedPreferences file named "dump_data". The upload thread reads both values through
 * the lazily created singleton and writes them back before each upload. Missing keys read as 0.
 */
package com.garbenia.moon.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.garbenia.moon.BloodMagicApplication;

import java.util.Set;

public class CrashDumpPrefs {

	private static CrashDumpPrefs instance = null;
	private SharedPreferences prefs;
	private Context context = null;

	public static synchronized CrashDumpPrefs getInstance() {
		if (instance == null) {
			instance = new CrashDumpPrefs();
		}
		return instance;
	}

	public CrashDumpPrefs() {
		super();
		context = BloodMagicApplication.getInstance();
		// The preferences come from the application context taken from the application singleton,
		// so the application object must exist before the first instance is built.
		prefs = context.getApplicationContext().getSharedPreferences("dump_data", Context.MODE_PRIVATE);
	}

	private String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	private Set getStringSet(String key, Set defValue) {
		return prefs.getStringSet(key, defValue);
	}

	private int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	private long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	private void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		// commit() writes synchronously, so a value stored here can be read back at once, even by
		// the next upload run.
		editor.putString(key, value).commit();
	}

	private void putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value).commit();
	}

	private void putLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value).commit();
	}

	public int getLastDumpCount() {
		// A first run reads 0, which puts the throttle in its under-limit branch.
		return getInt("last_dump_cnt", 0);
	}

	public void setLastDumpCount(int dump_count) {
		putInt("last_dump_cnt", dump_count);
	}

	public long getLastDumpTime() {
		// A default of 0 makes the elapsed time since the last upload span the whole clock, so the
		// first upload passes any time window.
		return getLong("last_dump_time", 0);
	}

	public void setLastDumpTime(long dump_time) {
		putLong("last_dump_time", dump_time);
	}
}
