/*
 * Keeps one shared instance that reads and writes the user's cycle settings through DataManager,
 * under integer keys from DbConstants that are stored as strings. Reads go through refreshValues,
 * which fetches a whole new ContentValues snapshot only when the manager's user revision differs
 * from the cached one. Writes go straight to DataManager and leave the snapshot alone, so they
 * show up only after getUserRevision reports a revision other than the cached one. The getters
 * turn a missing key into a default, and two setters clamp their input first.
 */
package com.garbenia.moon.cache;

import android.content.ContentValues;

public class CycleSettings {
   private static CycleSettings instance;
   private static Object lock = new Object();
   private ContentValues values = null;
   /**
    * Starts at -1, so the first refresh loads a snapshot unless the manager itself reports
    * revision -1.
    */
   private int revision = -1;
   private DataManager database = null;

   protected CycleSettings() {
      this.database = DataManager.getInstance();
      this.refreshValues();
   }

   public static CycleSettings getInstance() {
      synchronized(lock) {
         if (instance == null)
            instance = new CycleSettings();
         return instance;
      }
   }

   private void refreshValues() {
      if (this.database != null && this.revision != this.database.getUserRevision()) {
         this.values = this.database.getUserValues();
         // The cached revision comes from the snapshot's own "_rev_" entry, with 0 when it is
         // absent, not from getUserRevision. If the two differ, every read fetches the snapshot
         // again.
         Integer storedRevision = this.values.getAsInteger("_rev_");
         int value;
         if (storedRevision != null)
            value = storedRevision;
         else
            value = 0;
         this.revision = value;
      }

   }

   /**
    * Returns null when there is no manager or the key is absent; each getter maps null to its own
    * default.
    */
   private String getRawValue(int key) {
      String value = null;
      if (this.database != null) {
         this.refreshValues();
         value = this.values.getAsString(String.valueOf(key));
      }

      return value;
   }

   private boolean setRawValue(int key, String value) {
      return this.database != null ? this.database.setUserValue(key, value) : false;
   }

   public String getLastPeriodDate() {
      return this.getRawValue(DbConstants.LAST_PERIOD_DATE_KEY);
   }

   public boolean setLastPeriodDate(String date) {
      return this.setRawValue(DbConstants.LAST_PERIOD_DATE_KEY, date);
   }

   public int getPeriodCount() {
      String raw = this.getRawValue(DbConstants.PERIOD_COUNT_KEY);
      int count;
      if (raw != null)
         count = Integer.valueOf(raw);
      else
         count = 0;
      return count;
   }

   public boolean setPeriodCount(int count) {
      return this.setRawValue(DbConstants.PERIOD_COUNT_KEY, String.valueOf(count));
   }

   public int getCycleLength() {
      String raw = this.getRawValue(DbConstants.CYCLE_LENGTH_KEY);
      int length;
      if (raw != null) {
         length = Integer.valueOf(raw);
      } else {
         length = PeriodScheduler.defaultCycleLength;
      }
      return length;
   }

   public boolean setCycleLength(int length) {
      // Clamps to the 15..50 range that PeriodScheduler names as minCycleLength and
      // maxCycleLength, so 10 is stored as "15" and 60 as "50".
      int clamped;
      if (length < 15) {
         clamped = 15;
      } else if (length > 50)
         clamped = 50;
      else
         clamped = length;
      return this.setRawValue(DbConstants.CYCLE_LENGTH_KEY, String.valueOf(clamped));
   }

   public int getPeriodLength() {
      String raw = this.getRawValue(DbConstants.PERIOD_LENGTH_KEY);

      int length;
      if (raw != null) {
         length = Integer.valueOf(raw);
      } else {
         length = PeriodScheduler.defaultPeriodLength;
      }

      return length;
   }

   public boolean setPeriodLength(int length) {
      // Clamps to 2..14, so 1 is stored as "2" and 20 as "14".
      int clamped;
      if (length < 2)
         clamped = 2;
      else if (length > 14)
         clamped = 14;
      else
         clamped = length;
      return this.setRawValue(DbConstants.PERIOD_LENGTH_KEY, String.valueOf(clamped));
   }

   public int getOvulationDay() {
      String raw = this.getRawValue(DbConstants.OVULATION_DAY_KEY);
      int day;
      if (raw != null)
         day = Integer.valueOf(raw);
      else
         day = 0;
      return day;
   }

   public boolean setOvulationDay(int day) {
      return this.setRawValue(DbConstants.OVULATION_DAY_KEY, String.valueOf(day));
   }
}
