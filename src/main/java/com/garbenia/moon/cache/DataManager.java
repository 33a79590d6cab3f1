/*
 * Provides one process-wide store over a SQLite database. It holds per-day integer values
 * (calendar), setting strings (user), free texts (texts) and a log of removed keys (deletes).
 * initialize creates the instance and opens the database, and getInstance returns null until that
 * succeeds. The user and calendar setters insert, update or delete rows, stamp a modified time and
 * bump in-memory revision counters. Except for period start and end edits, they also post a
 * main-looper task that calls every registered ChangeListener. Readers such as hasOpenPeriod
 * compare revisions with stored tokens to reuse earlier answers, and a separate DayRecord cache is
 * filled in blocks of days around each requested day.
 */
package com.garbenia.moon.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DataManager {

    /**
     * Key under which readDayValues and getUserValues add the revision counter to the returned
     * ContentValues; those methods spell it as the same literal.
     */
    public static final String REVISION_KEY = "_rev_";
    public static final int NO_ROW = -1;

    private static final String TAG = "DataManager";

    // =========================================================================
    // 1. SINGLETON INSTANCE MANAGEMENT
    // =========================================================================
    private static final Object INSTANCE_LOCK = new Object();
    
    /**
     * Both fields are read and written only under INSTANCE_LOCK; initialize keeps initialized
     * equal to instance != null.
     */
    private static DataManager instance = null;
    private static boolean initialized = false;

    // Core context
    private Context context;
    /**
     * Created in the constructor. database is set by openDatabase, and index is set only after the
     * database opened writable.
     */
    private SQLiteOpenHelper dbHelper;
    private SQLiteDatabase database;
    private PeriodScheduler index;

    /**
     * Guards only the counters map; the day cache and the listener set have their own locks.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Object listenersLock = new Object();
    /**
     * Guarded by listenersLock. Because it is a set, registering the same listener twice keeps a
     * single entry.
     */
    private Set listeners = new HashSet();

    /**
     * Cached answers of hasOpenPeriod and hasLaterPeriod. A token of -1 never equals a periods
     * revision, which is at least today() * 1000, so the first call always runs the query.
     */
    private boolean hasOpenPeriodCache = false;
    private int lastPeriodToken = -1;
    private int lastLaterToken = -1;
    private boolean hasLaterPeriodCache = false;

    /**
     * Filled by cacheDayRecord under the write lock of dayCacheLock, keyed by each record's
     * timestamp. getDayRecord looks entries up by day number under the read lock.
     */
    private Map dayRecordCache = new HashMap();
    private ReentrantReadWriteLock dayCacheLock = new ReentrantReadWriteLock();

    /**
     * Revision counts keyed by names such as "user", "_periods_" and "calendar" followed by a day
     * number; a missing name reads as 0.
     */
    private Map counters;

    /**
     * Private constructor; instances are created through initialize().
     */
    private DataManager(Context context) {
        this.context = context;
        this.dbHelper = new CalendarDbHelper(context);
        this.counters = new HashMap();
    }

    /**
     * Creates the singleton and opens its database if not already initialized.
     *
     * @param context any context; only its application context is kept
     * @return whether an instance is available
     */
    public static boolean initialize(Context context) {
        synchronized (INSTANCE_LOCK) {
            // A later call after success keeps the existing instance. After a failed open,
            // instance is null again, so the next call retries.
            if (!initialized) {
                // Keep only the application context
                instance = new DataManager(context.getApplicationContext());

                context.getApplicationContext().getCacheDir();
                // On failure the helper is closed and the instance dropped, so getInstance keeps
                // returning null and initialize reports false.
                if (!instance.openDatabase()) {
                    // If database fails to handle, try to clean up
                    instance.closeDatabase();
                    instance = null;
                }
            }
            initialized = (instance != null);
            // Warm the day cache around today
            if (initialized) {
                // A cache miss here makes cacheDayRecord add up to 100 days before today and 99
                // after.
                instance.getDayRecord(DataManager.today());
            }
            return initialized;
        }
    }

    /**
     * Closes the helper, empties the day cache and clears the singleton so a later initialize
     * builds a new instance. Registered listeners and counters go away with the old object.
     */
    public static void shutdown() {
        synchronized (INSTANCE_LOCK) {
            if (instance != null) {
                instance.closeDatabase();
                instance.clearDayCache();
                instance = null;
                initialized = false;
            }
        }
    }


    /**
     * Returns the active singleton instance if previously initialized, or null.
     */
    public static DataManager getInstance() {
        synchronized (INSTANCE_LOCK) {
            return instance;
        }
    }

    /**
     * True only for an open, writable database; a SQLiteException is logged and reported as false.
     * ensureOpenPeriod runs before the PeriodScheduler is built from this manager.
     */
    private boolean openDatabase() {
        boolean opened = false;
        if (dbHelper != null) {
            try {
                database = dbHelper.getWritableDatabase();
                opened = database != null && database.isOpen() && !database.isReadOnly();

                if (opened) {
                    ensureOpenPeriod();
                    index = new PeriodScheduler(this);
                }
            } catch (SQLiteException e) {
                Log.e("DataManager", "openDataBase failed: " + e.getMessage());
            }
        }
        return opened;
    }

    private void closeDatabase() {
        if (dbHelper != null) {
            try {
                dbHelper.close();
            } catch (Exception e) {
                Log.e("DataManager", "closeDatabase failed: " + e.getMessage());
            }
        }
    }

    /**
     * Returns null when the database is absent or closed. Every caller in this class checks for
     * null before reading and closes the cursor afterwards.
     */
    private Cursor query(String table, String[] colomns, String where, String[] args, String groupBy, String having, String orderBy, String limit) {
        return (this.database != null && this.database.isOpen() ? this.database.query(table, colomns, where, args, groupBy, having, orderBy, limit) : null);
    }

    /**
     * Returns 0 when the database cannot be written, the same as when nothing matched, so callers
     * treat both as no change.
     */
    private int deleteRows(String table, String where, String[] args) {
        return (this.database != null && this.database.isOpen() && !this.database.isReadOnly() ? this.database.delete(table, where, args) : 0);
    }

    /**
     * Puts the modified time "m" into the caller's ContentValues before updating. Returns the
     * number of rows changed, or 0 without a writable database.
     */
    private int updateRows(String table, ContentValues values, String where, String[] args) {
        int updated = 0;
        if (this.database != null && this.database.isOpen() && !this.database.isReadOnly()) {
            values.put("m", System.currentTimeMillis());
            updated = this.database.update(table, values, where, args);
        }

        return updated;
    }

    /**
     * Returns 0 without a writable database; otherwise returns the new row id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    private long insertRow(String table, String nullColumnHack, ContentValues values) {
        return (this.database != null && this.database.isOpen() && !this.database.isReadOnly() ? this.addModifiedTimeAndInsert(table, nullColumnHack, values) : 0L);
    }

    private long addModifiedTimeAndInsert(String table, String nullColumnHack, ContentValues values) {
        values.put("m", System.currentTimeMillis());
        return this.database.insert(table, nullColumnHack, values);
    }

    /**
     * Appends a deletes row naming the table and the removed key. Callers pass the user key,
     * "day.field" for calendar rows, or the text rowid. Null arguments write nothing.
     */
    private void recordDeletion(String table, String key) {
        if (table != null && key != null) {
            ContentValues values = new ContentValues();
            values.put("t", table);
            values.put("k", key);
            this.insertRow("deletes", null, values);
        }
    }

    /**
     * Accepts keys strictly between USER_KEY_MIN and 20000, so 10000 returns null without a query.
     * The key is an int, so concatenating it into the where clause needs no quoting.
     */
    protected String getUserValue(int key) {
        String value = null;
        if (DbConstants.USER_KEY_MIN < key && key < 20000) {
            Cursor cursor = this.query("user", new String[]{"v"}, "k=" + key, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }

                cursor.close();
            }
        }

        return value;
    }

    /**
     * A null value deletes the row, an equal value does nothing and still returns true, a
     * different value updates the row, and a missing row is inserted. Returns false for an
     * out-of-range key or a failed write. Only an actual change bumps revisions and posts
     * listeners.
     */
    protected boolean setUserValue(int key, String value) {
        boolean changed = false;
        boolean result = true;
        if (DbConstants.USER_KEY_MIN < key && key < 20000) {
            String where = "k=" + key;
            if (value == null) {
                if (this.deleteRows("user", where, null) > 0) {
                    changed = true;
                }

                if (changed) {
                    this.recordDeletion("user", "" + key);
                }
            } else {
                String current = this.getUserValue(key);
                ContentValues values = new ContentValues();
                if (current != null) {
                    if (!current.equals(value)) {
                        values.put("v", value);
                        // The key identifies one row, so anything other than one updated row
                        // counts as failure and suppresses the change.
                        if (this.updateRows("user", values, where, null) != 1) {
                            result = false;
                        }

                        changed = result;
                    }
                } else {
                    values.put("k", key);
                    values.put("v", value);
                    if (this.insertRow("user", null, values) == -1L) {
                        result = false;
                    }

                    changed = result;
                }
            }
        } else {
            result = false;
        }

        if (changed) {
            this.incrementUserRevision();
            // Cycle and period length edits also bump the periods revision, which invalidates the
            // cached period answers and changes the revision in getPeriodBoundaries.
            if (key == DbConstants.CYCLE_LENGTH_KEY || key == DbConstants.PERIOD_LENGTH_KEY) {
                this.bumpPeriodsRevision();
            }

            this.postChange();
        }

        return result;
    }

    /**
     * The field must lie strictly between CALENDAR_KEY_MIN and 30000 and the day must be positive;
     * otherwise the method returns null without a query.
     */
    protected Integer getDayValue(long key, int field) {
        Integer result = null;
        if (DbConstants.CALENDAR_KEY_MIN < field && field < 30000 && key > 0L) {
            Cursor cursor = this.query("calendar", new String[]{"v"}, "d=" + key + " and k=" + field, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }

                cursor.close();
            }
        }

        return result;
    }

    public boolean setDayValue(long key, int field, Integer value) {
        return this.writeDayValue(key, field, value);
    }

    /**
     * Follows the same update, insert and delete steps as setUserValue, but a null, zero or
     * negative value deletes the row. For example, writeDayValue(d, FLOW_LEVEL_KEY, 0) removes
     * that row and logs "d.20003". The per-day revision rises on every change.
     */
    protected boolean writeDayValue(long key, int field, Integer value) {
        boolean changed = false;
        boolean result = true;
        if (DbConstants.CALENDAR_KEY_MIN < field && field < 30000 && key > 0L) {
            String where = "d=" + key + " and k=" + field;
            if (value != null && value > 0L) {
                Integer current = this.getDayValue(key, field);
                ContentValues values = new ContentValues();
                if (current != null) {
                    if (!current.equals(value)) {
                        values.put("v", value);
                        if (this.updateRows("calendar", values, where, null) != 1) {
                            result = false;
                        }

                        changed = result;
                    }
                } else {
                    values.put("d", key);
                    values.put("k", field);
                    values.put("v", value);
                    if (this.insertRow("calendar", null, values) == -1L) {
                        result = false;
                    }

                    changed = result;
                }
            } else {
                if (this.deleteRows("calendar", where, null) > 0) {
                    changed = true;
                }

                if (changed) {
                    this.recordDeletion("calendar", key + "." + field);
                }
            }
        } else {
            result = false;
        }

        if (changed) {
            this.incrementDayRevision(key);
            // Period start and end edits bump the periods revision but post no listener
            // notification; other fields post one.
            if (field == DbConstants.PERIOD_START_KEY || field == DbConstants.PERIOD_END_KEY) {
                this.bumpPeriodsRevision();
            }

            if (field != DbConstants.PERIOD_START_KEY && field != DbConstants.PERIOD_END_KEY) {
                this.postChange();
            }
        }

        return result;
    }

    protected String getTextValue(int key) {
        String value = null;
        Cursor cursor = this.query("texts", new String[]{"v"}, "rowid = " + key, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }

            cursor.close();
        }

        return value;
    }

    /**
     * A null or empty value deletes the row, logs the deletion and posts a change even when no row
     * existed, then returns -1. Otherwise the method returns the given key, or the rowid of a
     * newly inserted text. An unchanged value posts nothing, and no revision counter is touched.
     */
    protected int setTextValue(int key, String value) {
        boolean changed = true;
        String where = "rowid = " + key;
        if (value == null || value != null && value.isEmpty()) {
            this.deleteRows("texts", where, null);
            this.recordDeletion("texts", "" + key);
            key = -1;
        } else {
            String current = this.getTextValue(key);
            ContentValues values = new ContentValues();
            if (current != null) {
                if (!current.equals(value)) {
                    values.put("v", value);
                    this.updateRows("texts", values, where, null);
                } else {
                    changed = false;
                }
            } else {
                values.put("v", value);
                // The insert result is cast to int: 0 without a writable database and -1 on a
                // failed insert.
                key = (int) this.insertRow("texts", null, values);
            }
        }

        if (changed) {
            this.postChange();
        }

        return key;
    }

    /**
     * Read under the read lock; a name never incremented counts as 0.
     */
    private int getCounter(String key) {
        this.rwLock.readLock().lock();

        int count;
        try {
            Integer stored = ((Integer) this.counters.get(key));
            count = (stored == null ? 0 : stored);
        } finally {
            this.rwLock.readLock().unlock();
        }

        return count;
    }

    /**
     * The read-modify-write runs under the write lock so concurrent increments are not lost; the
     * first increment of a name returns 1.
     */
    private int incrementCounter(String key) {
        this.rwLock.writeLock().lock();

        int count;
        try {
            Integer stored = ((Integer) this.counters.get(key));
            stored = ((stored == null ? 0 : stored.intValue()) + 1);
            this.counters.put(key, stored);
            count = stored;
        } finally {
            this.rwLock.writeLock().unlock();
        }

        return count;
    }

    protected int getUserRevision() {
        return this.getCounter("user");
    }

    protected int incrementUserRevision() {
        return this.incrementCounter("user");
    }

    /**
     * Each day has its own counter; for example, day 200123 uses "calendar200123".
     */
    protected int getDayRevision(long key) {
        return this.getCounter("calendar" + String.valueOf(key));
    }

    protected int incrementDayRevision(long key) {
        return this.incrementCounter("calendar" + String.valueOf(key));
    }

    /**
     * Collects the day's rows as field-number string to value, skipping non-positive values, and
     * adds the day revision under "_rev_". Returns an empty set when the database is closed.
     */
    protected ContentValues readDayValues(long day) {
        ContentValues values = new ContentValues();
        Cursor cursor = this.query("calendar", new String[]{"k", "v"}, "d=" + day, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int value = cursor.getInt(1);
                if (value > 0) {
                    values.put(String.valueOf(cursor.getInt(0)), value);
                }
            }

            cursor.close();
            values.put("_rev_", this.getDayRevision(day));
        }

        return values;
    }

    public ContentValues getDayValues(long day) {
        return this.readDayValues(day);
    }

    /**
     * Like readDayValues but for the user table: values stay strings and none are filtered out.
     */
    protected ContentValues getUserValues() {
        ContentValues values = new ContentValues();
        Cursor cursor = this.query("user", new String[]{"k", "v"}, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext())
                values.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));

            cursor.close();
            values.put("_rev_", this.getUserRevision());
        }

        return values;
    }

    /**
     * Grouping by d yields one Long per distinct day that has any row.
     */
    public ArrayList getDayKeys() {
        ArrayList days = new ArrayList();
        Cursor cursor = this.query("calendar", new String[]{"d"}, null, null, "d", null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext())
                days.add(cursor.getLong(0));
            cursor.close();
        }

        return days;
    }

    /**
     * Removes all texts and calendar rows; user settings stay. Nothing is logged in deletes, and
     * no revision or listener is touched.
     */
    public void clearAll() {
        this.deleteRows("texts", null, null);
        this.deleteRows("calendar", null, null);
    }

    /**
     * Combines the counter with today's day number, so the value also changes when the date rolls
     * over. Example: counter 3 on day 220000 gives 3 + 220000000 = 220000003.
     */
    protected int getPeriodsRevision() {
        return this.getCounter("_periods_") + (int) today() * 1000;
    }

    protected int bumpPeriodsRevision() {
        return this.incrementCounter("_periods_") + (int) today() * 1000;
    }

    /**
     * Increments every existing revision counter so that results cached
     * against the previous values become stale.
     */
    public void resetCounters() {
        this.rwLock.writeLock().lock();
        try {
            for (Object key : this.counters.keySet()) {
                Integer val = (Integer) this.counters.get(key);
                Integer token = ((val == null ? 0 : val) + 1);
                this.counters.put(key, token);
            }
        } finally {
            this.rwLock.writeLock().unlock();
        }
    }

    /**
     * Maps each day that has a positive start or end row to 1 for a start and 0 for an end, in
     * ascending day order; the literals match PERIOD_START_KEY and PERIOD_END_KEY. Key -1 carries
     * the periods revision and sorts before any positive day. A day with both rows keeps whichever
     * is read last.
     */
    protected TreeMap getPeriodBoundaries() {
        TreeMap boundaries = new TreeMap();
        Cursor cursor = this.query("calendar", new String[]{"d", "k"}, "(k=20001 or k=20002) and v> 0", null, null, null, "d", null);
        if (cursor != null) {
            boundaries.put(-1, this.getPeriodsRevision());

            while (cursor.moveToNext())
                boundaries.put(cursor.getInt(0), cursor.getInt(1) == DbConstants.PERIOD_START_KEY ? 1 : 0);

            cursor.close();
        }
        return boundaries;
    }

    /**
     * Adds an end entry at the default period length to the latest period
     * if it started before today - lutealOffset and has no end entry after it.
     */
    public void ensureOpenPeriod() {
        long latestStartDay = -1L;
        long todayKey = today();
        final String[] colomns = new String[]{"d"};
        Cursor latestStart = this.query("calendar", colomns, "k=20001", null, null, null, "d desc", "1");
        if (latestStart != null) {
            latestStartDay = (latestStart.moveToFirst() ? latestStart.getLong(0) : -1L);
            latestStart.close();
        }

        // Nothing happens without a start row, or when the latest start lies within lutealOffset
        // days of today.
        if (latestStartDay <= 0L || latestStartDay >= (todayKey - PeriodScheduler.lutealOffset())) {
            return;
        }

        Cursor latestEnd = this.query("calendar", colomns, "k=20002", null, null, null, "d desc", "1");
        long latestEndDay;
        if (latestEnd != null) {
            latestEndDay = (latestEnd.moveToFirst() ? latestEnd.getLong(0) : -1L);
            latestEnd.close();
        } else {
            latestEndDay = -1L;
        }

        // Example: latest start 200100, no end row after it, period length 5, so an end row is
        // inserted at 200104. It goes through insertRow directly, so no revision is bumped and no
        // listener is notified.
        if (latestEndDay < 0L || latestEndDay < latestStartDay) {
            int pl = new CycleSettings().getPeriodLength();
            long endDate = latestStartDay + (long) pl - 1L;

            ContentValues values = new ContentValues();
            values.put("d", endDate);
            values.put("k", DbConstants.PERIOD_END_KEY);
            values.put("v", 1);
            this.insertRow("calendar", null, values);
        }
    }

    /**
     * Shifts the instant by the default zone's offset so days break at local midnight, divides by
     * the milliseconds per day and adds EPOCH_DAY_OFFSET. In UTC, 86400000 gives 1 + 200000 =
     * 200001.
     */
    public static long toDayNumber(long millis) {
        return (TimeZone.getDefault().getOffset(millis) + millis) / 86400000L + DbConstants.EPOCH_DAY_OFFSET;
    }

    /**
     * Inverse of toDayNumber: returns the instant of local midnight for the day, taking the zone
     * offset at UTC midnight of that day. In UTC, 200001 gives 86400000.
     */
    public static long toMillis(long day) {
        long millis;
        return (millis = (day - DbConstants.EPOCH_DAY_OFFSET) * 86400000L) - TimeZone.getDefault().getOffset(millis);
    }

    public static long today() {
        return toDayNumber(System.currentTimeMillis());
    }

    public PeriodScheduler getIndex() {
        return this.index;
    }

    /**
     * Recomputed only when the periods revision differs from the stored token, which happens after
     * a period edit or a day change. True when any start row exists.
     */
    public boolean hasOpenPeriod() {
        int revision = this.getPeriodsRevision();
        if (this.lastPeriodToken != revision) {
            this.hasOpenPeriodCache = false;
            Cursor cursor = this.query("calendar", new String[]{"d"}, "k=20001", null, null, null, "d", "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    this.hasOpenPeriodCache = true;
                }

                cursor.close();
            }

            this.lastPeriodToken = revision;
        }

        return this.hasOpenPeriodCache;
    }

    /**
     * Looks for any row whose key is above PERIOD_END_KEY and keeps the answer in
     * hasLaterPeriodCache.
     */
    public boolean hasLaterPeriod() {
        int revision = this.getPeriodsRevision();
        if (this.lastLaterToken != revision) {
            this.hasLaterPeriodCache = false;
            Cursor cursor = this.query("calendar", new String[]{"d"}, "k>20002", null, null, null, "d", "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    this.hasLaterPeriodCache = true;
                }

                cursor.close();
            }
        }

        return this.hasLaterPeriodCache;
    }

    public void addListener(ChangeListener listener) {
        if (listener != null) {
            synchronized (this.listenersLock) {
                this.listeners.add(listener);
            }
        }
    }

    public void removeListener(ChangeListener listener) {
        if (listener != null) {
            synchronized (this.listenersLock) {
                this.listeners.remove(listener);
            }
        }
    }

    /**
     * Copies the set under the lock and calls onChanged outside it. A listener can therefore add
     * or remove listeners during its callback without a ConcurrentModificationException.
     */
    final void notifyListeners() {
        Set snapshot;
        synchronized (this.listenersLock) {
            snapshot = new HashSet(this.listeners);
        }

        if (snapshot != null) {
            for (Object listener : snapshot)
                ((ChangeListener) listener).onChanged();
        }
    }

    /**
     * Each call posts its own FlushTask. Listeners run later on the main thread, once per post,
     * and repeated changes are not merged.
     */
    public void postChange() {
        (new Handler(Looper.getMainLooper())).post(new FlushTask(this));
    }

    /**
     * The last value on or before the day. Returns null for a key outside the calendar range, a
     * non-positive day or no such row.
     */
    protected Integer getValueAtDay(long dayNum, int key) {
        Integer value = null;
        if (DbConstants.CALENDAR_KEY_MIN < key && key < 30000 && dayNum > 0L) {
            // Rows come back in ascending day order, so the loop can stop at the first later day.
            // Example: with rows day 100 = 2 and day 105 = 3, asking for day 103 returns 2 and
            // asking for day 99 returns null.
            Cursor cursor = this.query("calendar", new String[]{"d", "v"}, "k=" + key, null, null, null, "d", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long day = cursor.getLong(0);
                    if (day > dayNum)
                        break;
                    value = cursor.getInt(1);
                }
                cursor.close();
            }
        }
        return value;
    }

    /**
     * On a miss, the read lock is released before cacheDayRecord takes the write lock, because
     * ReentrantReadWriteLock cannot upgrade a read lock. It is retaken afterwards so the unlock in
     * finally stays balanced. If two threads miss at once, each builds a record and the later put
     * wins.
     */
    protected DayRecord getDayRecord(long key) {
        this.dayCacheLock.readLock().lock();

        DayRecord result;
        try {
            DayRecord record = (DayRecord) this.dayRecordCache.get(key);
            if (record == null) {
                this.dayCacheLock.readLock().unlock();
                record = new DayRecord(DataManager.toMillis(key));
                if (record != null) {
                    cacheDayRecord(record);
                }
                this.dayCacheLock.readLock().lock();
            }
            result = record;
        } finally {
            this.dayCacheLock.readLock().unlock();
        }

        return result;
    }

    /**
     * Stores a DayRecord in the day cache and fills in the neighbouring
     * days on either side when they are missing.
     */
    protected void cacheDayRecord(DayRecord record) {
        this.dayCacheLock.writeLock().lock();
        try {
            this.dayRecordCache.put(record.timestamp, record);
            long stamp = record.timestamp;
            // Fills the 100 days before only when the day just before is absent; any entries
            // already in that range are replaced.
            if (this.dayRecordCache.get(stamp - 1L) == null) {
                for (stamp = record.timestamp - 100L; stamp < record.timestamp; ++stamp) {
                    this.dayRecordCache.put(stamp, new DayRecord(DataManager.toMillis(stamp)));
                }
            }

            // Fills the 99 days after only when the next day is absent, since the loop stops
            // before timestamp + 100.
            if (this.dayRecordCache.get(record.timestamp + 1L) == null) {
                for (stamp = record.timestamp + 1L; stamp < record.timestamp + 100L; ++stamp) {
                    this.dayRecordCache.put(stamp, new DayRecord(DataManager.toMillis(stamp)));
                }
            }
        } finally {
            this.dayCacheLock.writeLock().unlock();
        }
    }

    /**
     * Removes a single entry from the day cache.
     */
    protected void evictDayRecord(DayRecord record) {
        this.dayCacheLock.writeLock().lock();
        try {
            this.dayRecordCache.remove(Long.valueOf(record.timestamp));
        } finally {
            this.dayCacheLock.writeLock().unlock();
        }
    }

    /**
     * Clears all cached DayRecords.
     */
    protected void clearDayCache() {
        this.dayCacheLock.writeLock().lock();
        try {
            this.dayRecordCache.clear();
        } finally {
            this.dayCacheLock.writeLock().unlock();
        }
    }


    /**
     * Uses the scheduler's lastStartDay; returns null when there is no scheduler or that day is
     * not positive.
     */
    public Date getLastPeriodDate() {
        long lastStart = -1L;
        if (this.index != null) {
            lastStart = this.index.lastStartDay;
        }

        return (lastStart > 0L ? new Date(DataManager.toMillis(lastStart)) : null);
    }

    /**
     * Values are read as strings, in ascending day order. If an exception occurs, it is printed
     * and the rows gathered so far are returned; the cursor is closed either way.
     */
    public List getEntriesForKey(int key) {
        ArrayList arraylist = new ArrayList();
        Cursor cursor = query("calendar", new String[]{"d", "v"}, "k=" + key, null, null, null, "d", null);
        if (cursor != null) {
            try {
                do {
                    if (!cursor.moveToNext())
                        break;
                    TimedValue timedvalue = new TimedValue();
                    timedvalue.time = cursor.getLong(0);
                    timedvalue.value = cursor.getString(1);
                    arraylist.add(timedvalue);
                } while (true);
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return arraylist;
    }

    /**
     * Reads every row of the key and keeps those with from <= day <= to, both ends inclusive; a
     * from greater than to gives an empty list.
     */
    public List getEntriesInRange(int key, long from, long to) {
        ArrayList arraylist = new ArrayList();
        Cursor cursor = query("calendar", new String[]{"d", "v"}, "k=" + key, null, null, null, "d", null);
        if (cursor != null) {
            try {
                do {
                    if (!cursor.moveToNext())
                        break;
                    TimedValue timedvalue = new TimedValue();
                    timedvalue.time = cursor.getLong(0);
                    if (timedvalue.time >= from && timedvalue.time <= to) {
                        timedvalue.value = cursor.getString(1);
                        arraylist.add(timedvalue);
                    }
                } while (true);
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return arraylist;
    }

    /**
     * Gets all entries stored under the weight key as WeightReading objects.
     *
     * @param isKilos passed on to each WeightReading
     * @return List of WeightReading objects
     */
    public List getWeightEntries(boolean isKilos) {
        ArrayList result = new ArrayList();
        List entries = getEntriesForKey(DbConstants.WEIGHT_KEY);
        if (entries != null) {
            for (Object obj : entries) {
                TimedValue tv = (TimedValue) obj;
                result.add(WeightReading.fromSample(tv, isKilos));
            }
        }
        return result;
    }

    /**
     * Gets all entries stored under the temperature key as TemperatureReading objects.
     *
     * @param isCelsius passed on to each TemperatureReading
     * @return List of TemperatureReading objects
     */
    public List getTemperatureEntries(boolean isCelsius) {
        ArrayList result = new ArrayList();
        List entries = getEntriesForKey(DbConstants.TEMPERATURE_KEY);
        if (entries != null) {
            for (Object obj : entries) {
                TimedValue tv = (TimedValue) obj;
                result.add(TemperatureReading.fromSample(tv, isCelsius));
            }
        }
        return result;
    }

    /**
     * values maps each calendar key to its number of distinct days, -1 to days with any positive
     * value, and -2 to days whose flag value is 2.
     */
    public CounterSet getStatistics() {
        // Returns an empty CounterSet when the database is not open. Keys outside the calendar
        // range are left out of values.
        CounterSet stats = new CounterSet(this);
        if (stats != null && this.database != null && this.database.isOpen()) {
            Cursor cursor = this.database.rawQuery("select k, count(distinct d) from calendar group by k having v > 0", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int key = cursor.getInt(0);
                    int count = cursor.getInt(1);
                    if (key > DbConstants.CALENDAR_KEY_MIN && key < 30000)
                        stats.values.put(key, count);
                }
                cursor.close();
            }

            cursor = this.database.rawQuery("select count(distinct d) from calendar where v > 0", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    stats.values.put(CounterSet.KEY_TOTAL, cursor.getInt(0));
                }
                cursor.close();
            }

            cursor = this.database.rawQuery("select count(distinct d) from calendar where k=20003 and v = 2", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    stats.values.put(CounterSet.KEY_OTHER, cursor.getInt(0));
                }
                cursor.close();
            }
        }
        return stats;
    }

}
