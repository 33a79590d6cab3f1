/*
 * Builds and reads a versioned JSON package with a top-level "user" object of cycle settings, a
 * "days" array of day values and notes, and "prefs" with each preference tagged by its type.
 * createPackage reads everything from DataManager, CycleSettings, DayRecord and SharedPreferences
 * in one pass. restorePackage first parses and checks the whole package into local lists. Only
 * then does it clear and rewrite the data, and finally it asks DataManager to fix up and announce
 * the change.
 */
package com.garbenia.moon.backup;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns all of the app's data into one UTF-8 JSON package and back: the day records of calendar.db
 * (with their notes), the cycle settings of its user table, and the "magic_data" preferences except
 * the app lock. The data goes through DataManager, whose instance the rest of the app holds, so the
 * database file itself is never swapped.
 */
public class BackupSerializer {

	/**
	 * Written into every package; restorePackage refuses any other value, so changing it makes
	 * existing packages unreadable.
	 */
	private static final int VERSION = 1;
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String PREFS_NAME = "magic_data";
	/**
	 * The lock stays as it is on this device: a restore neither sets nor removes it.
	 */
	private static final String[] KEPT_PREFS = {AppPrefs.PREF_APP_LOCK_TYPE, AppPrefs.PREF_APP_LOCK_PASS,
			AppPrefs.PREF_APP_LOCK_GOOGLE_ACCOUNT};

	private final Context context;

	public BackupSerializer(Context context) {
		// The application context is kept, so a serializer made from an activity does not hold
		// that activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns null when the data can't be read.
	 */
	public byte[] createPackage() {
		// Without a DataManager instance nothing can be read, and the caller gets null.
		DataManager manager = DataManager.getInstance();
		if (manager == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject();
			root.put("version", VERSION);
			root.put("time", System.currentTimeMillis());

			CycleSettings settings = CycleSettings.getInstance();
			JSONObject user = new JSONObject();
			// Written only when set; restore reads it with optString, so a package without it
			// passes null.
			if (settings.getLastPeriodDate() != null) {
				user.put("10001", settings.getLastPeriodDate());
			}
			// Keys 10002 to 10005 hold the four int settings; restorePackage checks all four
			// before changing any data.
			user.put("10002", settings.getPeriodCount());
			user.put("10003", settings.getCycleLength());
			user.put("10004", settings.getPeriodLength());
			user.put("10005", settings.getOvulationDay());
			root.put("user", user);

			JSONArray days = new JSONArray();
			for (Object key : manager.getDayKeys()) {
				long day = (Long) key;
				ContentValues values = manager.getDayValues(day);
				JSONObject fields = new JSONObject();
				for (String field : values.keySet()) {
					// The revision field is left out. Field 20006 is left out of v as well; it
					// only decides whether the day's note is looked up.
					if (!DataManager.REVISION_KEY.equals(field) && !"20006".equals(field)) {
						fields.put(field, values.getAsInteger(field));
					}
				}
				JSONObject entry = new JSONObject();
				entry.put("d", day);
				entry.put("v", fields);
				if (values.containsKey("20006")) {
					// The DayRecord is found by the day's millisecond time; a missing record or an
					// empty note writes no note key.
					DayRecord record = DayRecord.fromMillis(DataManager.toMillis(day));
					String note = (record != null) ? record.getNote() : null;
					if (!TextUtils.isEmpty(note)) {
						entry.put("note", note);
					}
				}
				days.put(entry);
			}
			root.put("days", days);

			JSONObject prefs = new JSONObject();
			// Every preference except the lock keys; a value of a type toTyped doesn't handle is
			// left out.
			for (Map.Entry<String, ?> pref : getPrefs().getAll().entrySet()) {
				if (!isKept(pref.getKey())) {
					JSONObject typed = toTyped(pref.getValue());
					if (typed != null) {
						prefs.put(pref.getKey(), typed);
					}
				}
			}
			root.put("prefs", prefs);
			return root.toString().getBytes(UTF8);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Replaces the app's data with the package. The whole package is read first: a package that
	 * isn't one leaves the data untouched and returns false.
	 */
	public boolean restorePackage(byte[] data) {
		DataManager manager = DataManager.getInstance();
		if (manager == null || data == null) {
			return false;
		}
		// Three parallel lists with one slot per day, in package order, all filled before any data
		// changes.
		List<Long> dayNumbers = new ArrayList<Long>();
		List<Map<Integer, Integer>> dayValues = new ArrayList<Map<Integer, Integer>>();
		List<String> notes = new ArrayList<String>();
		JSONObject user;
		JSONObject prefs;
		try {
			// A missing or wrongly typed version, user, prefs, days, d or v throws here, and the
			// method returns false with nothing changed.
			JSONObject root = new JSONObject(new String(data, UTF8));
			if (root.getInt("version") != VERSION) {
				return false;
			}
			user = root.getJSONObject("user");
			prefs = root.getJSONObject("prefs");
			JSONArray days = root.getJSONArray("days");
			for (int i = 0; i < days.length(); i++) {
				JSONObject entry = days.getJSONObject(i);
				long day = entry.getLong("d");
				JSONObject fields = entry.getJSONObject("v");
				// A LinkedHashMap keeps the package's field order for the writes later.
				Map<Integer, Integer> values = new LinkedHashMap<Integer, Integer>();
				Iterator<String> keys = fields.keys();
				while (keys.hasNext()) {
					String field = keys.next();
					// A field name that isn't a number throws NumberFormatException, which is
					// caught below as a RuntimeException.
					values.put(Integer.parseInt(field), fields.getInt(field));
				}
				dayNumbers.add(day);
				dayValues.add(values);
				// A day without a note stores null, which keeps the three lists aligned by index.
				notes.add(entry.optString("note", null));
			}
			// Decoded only as a check: an unknown type letter or a wrong value type throws now
			// rather than halfway through the writes. putTyped decodes them again later.
			for (Iterator<String> keys = prefs.keys(); keys.hasNext(); ) {
				fromTyped(prefs.getJSONObject(keys.next()));
			}
			// The same early check for the four required settings; their values are read again
			// when written.
			user.getInt("10002");
			user.getInt("10003");
			user.getInt("10004");
			user.getInt("10005");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}

		// From here on the data changes. The second try catches only JSONException, and every
		// package value it reads was already read once above.
		try {
			// Deleting each old value bumps its day's revision, so cached DayRecords reload.
			for (Object key : manager.getDayKeys()) {
				long day = (Long) key;
				for (String field : manager.getDayValues(day).keySet()) {
					if (!DataManager.REVISION_KEY.equals(field)) {
						manager.setDayValue(day, Integer.parseInt(field), null);
					}
				}
			}
			// Runs after the per-field deletes, so their revision bumps have already happened.
			manager.clearAll();
			for (int i = 0; i < dayNumbers.size(); i++) {
				long day = dayNumbers.get(i);
				for (Map.Entry<Integer, Integer> value : dayValues.get(i).entrySet()) {
					manager.setDayValue(day, value.getKey(), value.getValue());
				}
				// A note is set after its day's values are written; a day whose DayRecord isn't
				// found gets no note.
				if (!TextUtils.isEmpty(notes.get(i))) {
					DayRecord record = DayRecord.fromMillis(DataManager.toMillis(day));
					if (record != null) {
						record.setNote(notes.get(i));
					}
				}
			}

			CycleSettings settings = CycleSettings.getInstance();
			settings.setLastPeriodDate(user.optString("10001", null));
			settings.setPeriodCount(user.getInt("10002"));
			settings.setCycleLength(user.getInt("10003"));
			settings.setPeriodLength(user.getInt("10004"));
			settings.setOvulationDay(user.getInt("10005"));

			SharedPreferences.Editor editor = getPrefs().edit();
			// Every non-lock key is removed first, so a preference missing from the package is
			// gone after the restore; lock keys in the package are ignored.
			for (String key : getPrefs().getAll().keySet()) {
				if (!isKept(key)) {
					editor.remove(key);
				}
			}
			for (Iterator<String> keys = prefs.keys(); keys.hasNext(); ) {
				String key = keys.next();
				if (!isKept(key)) {
					putTyped(editor, key, prefs.getJSONObject(key));
				}
			}
			// commit writes synchronously, so the preferences are stored before the DataManager
			// calls below.
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		// Reached only when the second step finished without a JSONException.
		manager.ensureOpenPeriod();
		manager.resetCounters();
		manager.postChange();
		return true;
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static boolean isKept(String key) {
		for (String kept : KEPT_PREFS) {
			if (kept.equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * {"t": type letter, "v": value}; a string set is a JSON array.
	 */
	private static JSONObject toTyped(Object value) throws JSONException {
		// Example: the Integer 5 gives {"t":"i","v":5}, and a set holding "a" gives
		// {"t":"set","v":["a"]}. Null or any other type gives null, and createPackage skips the
		// key.
		JSONObject typed = new JSONObject();
		if (value instanceof Integer) {
			typed.put("t", "i");
		} else if (value instanceof Long) {
			typed.put("t", "l");
		} else if (value instanceof Float) {
			typed.put("t", "f");
		} else if (value instanceof Boolean) {
			typed.put("t", "b");
		} else if (value instanceof String) {
			typed.put("t", "s");
		} else if (value instanceof Set) {
			typed.put("t", "set");
			// Returns early because the value goes in as a JSONArray built from the set rather
			// than as the Set itself.
			typed.put("v", new JSONArray((Set<?>) value));
			return typed;
		} else {
			return null;
		}
		typed.put("v", value);
		return typed;
	}

	private static Object fromTyped(JSONObject typed) throws JSONException {
		String type = typed.getString("t");
		if ("i".equals(type)) {
			return typed.getInt("v");
		} else if ("l".equals(type)) {
			return typed.getLong("v");
		} else if ("f".equals(type)) {
			// JSON has no float type, so the value comes back as a double and is narrowed.
			return (float) typed.getDouble("v");
		} else if ("b".equals(type)) {
			return typed.getBoolean("v");
		} else if ("s".equals(type)) {
			return typed.getString("v");
		} else if ("set".equals(type)) {
			JSONArray array = typed.getJSONArray("v");
			Set<String> set = new HashSet<String>();
			for (int i = 0; i < array.length(); i++) {
				set.add(array.getString(i));
			}
			return set;
		}
		// An unknown letter throws, which during the check in restorePackage aborts the restore
		// before any write.
		throw new JSONException("unknown type " + type);
	}

	@SuppressWarnings("unchecked")
	private static void putTyped(SharedPreferences.Editor editor, String key, JSONObject typed) throws JSONException {
		Object value = fromTyped(typed);
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Set) {
			editor.putStringSet(key, (Set<String>) value);
		} else {
			// The only remaining case is a String, the last type fromTyped can return.
			editor.putString(key, (String) value);
		}
	}
}
