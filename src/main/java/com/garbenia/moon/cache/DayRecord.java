/*
 * Gives a per-day read/write view over the day-keyed store: each record holds a day number, a
 * ContentValues snapshot of that day's columns (keyed by integer type codes turned into strings)
 * and the scheduler's DayStatus for the day. Reads go through refresh(), which reloads the
 * snapshot only when the store's revision for the day changes and re-queries the status on every
 * call. Plain setters write one column straight to the store and are refused for future days.
 * Period start/end edits go through the evaluate methods, whose dry mode backs isChangeAllowed and
 * evaluateChange. The rest converts units, packs habit bits and derives percentages from the same
 * raw values.
 */
package com.garbenia.moon.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

public class DayRecord {

  /**
   * Snapshot from readDayValues, holding numeric-string columns plus "_rev_"; it is only read
   * after a store null check, so with no store it stays null.
   */
  protected ContentValues values = null;
  /**
   * Starts at -1 so the first refresh() reloads unless the store reports -1 for the day; a missing
   * "_rev_" column is kept as 0.
   */
  protected int revision = -1;

  /**
   * A day number from toDayNumber, not milliseconds: every store call and every +1/-1 or offset
   * step below works in whole days.
   */
  protected long timestamp = -1;
  /**
   * Keeps the exact instant passed in; countLoggedDaysThisWeek takes the weekday and millisecond
   * steps from it.
   */
  protected Date date = null;

  /**
   * Store and scheduler are captured once; with a null store every getter falls back to its
   * default and every setter returns false.
   */
  protected DataManager store = null;
  protected PeriodScheduler scheduler = null;
  protected DayStatus status = null;

  /**
   * Protected; callers use the static factories, which go through the store. The refresh() at the
   * end loads values and status before the object is handed out.
   */
  protected DayRecord(long millis) {
    this.timestamp = DataManager.toDayNumber(millis);
    this.date = new Date(millis);
    this.store = DataManager.getInstance();
    this.scheduler = (this.store != null) ? this.store.getIndex() : null;

    refresh();
  }

  /**
   * Normalizes to a day number before asking the store, so any instant within the same day maps to
   * the same request; returns null when there is no store.
   */
  public static DayRecord fromMillis(long millis) {
    DataManager store = DataManager.getInstance();
    return ((store != null) ? store.getDayRecord(DataManager.toDayNumber(millis)) : null);
  }

  public static DayRecord fromNow() {
    return fromMillis(System.currentTimeMillis());
  }

  public static DayRecord fromDate(Date date) {
    return ((date != null) ? fromMillis(date.getTime()) : null);
  }

  public static DayRecord fromCalendar(Calendar cal) {
    return ((cal != null) ? fromMillis(cal.getTimeInMillis()) : null);
  }

  /**
   * Unlike fromDate and fromCalendar, these constructors have no null guard and throw on a null
   * argument.
   */
  protected DayRecord() { this(System.currentTimeMillis()); }
  protected DayRecord(Date date) { this(date.getTime()); }
  protected DayRecord(Calendar cal) { this(cal.getTimeInMillis()); }

  public Date getDate() { return this.date; }

  /**
   * Only the values reload is gated by the revision; status is fetched again on every call, so
   * cycle information for this day is re-read even when the day's own columns are unchanged.
   */
  private void refresh() {
    if (this.store != null) {
      if (revision != this.store.getDayRevision(this.timestamp)) {
        this.values = this.store.readDayValues(this.timestamp);

        // The revision lives in the same map as the data columns, which is why hasCustomData skips
        // "_rev_".
        Integer rev = this.values.getAsInteger("_rev_");
        this.revision = (int) ((rev != null) ? rev : 0);
      }

      if (this.scheduler != null)
        this.status = this.scheduler.getDayInfo(this.timestamp);
    }
  }
  /**
   * Refreshes first, then looks the type code up as a string key; null means nothing stored for
   * that type or no store.
   */
  private Integer getRawValue(int type) {
    Integer val = null;

    if (this.store != null) {
      refresh();
      val = this.values.getAsInteger(String.valueOf(type));
    }
    return val;
  }
  /**
   * Writes straight to the store without touching the local snapshot; the next read sees the
   * change only if the store's revision for the day moves and refresh() reloads.
   */
  private boolean setRawValue(int type, Integer value) {
    return ((this.store != null) && !isFuture()) ?
            this.store.writeDayValue(this.timestamp, type, value) :
            false;
  }

  public boolean isMarked() {
    Integer val = getRawValue(DbConstants.MARKED_KEY);
    return ((val != null) && (val > 0));
  }
  /**
   * Only ever writes 1; nothing here clears the mark.
   */
  public boolean mark() { return setRawValue(DbConstants.MARKED_KEY, 1); }

  public boolean isPeriodStart() {
    Integer val = getRawValue(DbConstants.PERIOD_START_KEY);
    return ((val != null) && (val > 0));
  }
  /**
   * On set, code 0 means the start was written and a change is posted; code 2 (already a start)
   * still counts as success but posts nothing. On removal, only 0 succeeds.
   */
  public boolean setPeriodStart(boolean state) {
    boolean change = false;

    if (state) {
      int code = evaluateStart(false);

      if (code == 0)
        this.store.postChange();
      change = ((code == 0) || (code == 2));
    } else {
      int code = evaluateStartRemoval(false);

      if (code == 0)
        this.store.postChange();
      change = (code == 0);
    }
    return change;
  }

  public boolean isPeriodEnd() {
    Integer val = getRawValue(DbConstants.PERIOD_END_KEY);
    return ((val != null) && (val > 0));
  }
  /**
   * Same contract as setPeriodStart, using the end evaluations.
   */
  public boolean setPeriodEnd(boolean state) {
    boolean change = false;

    if (state) {
      int code = evaluateEnd(false);

      if (code == 0)
        this.store.postChange();
      change = ((code == 0) || (code == 2));
    } else {
      int code = evaluateEndRemoval(false);

      if (code == 0)
        this.store.postChange();
      change = (code == 0);
    }
    return change;
  }

  public int getFlowLevel() {
    Integer val = getRawValue(DbConstants.FLOW_LEVEL_KEY);
    return (int) ((val != null) ? val : 0);
  }
  /**
   * Zero or negative levels write null, which clears the column instead of storing 0.
   */
  public boolean setFlowLevel(int level) {
    return setRawValue(DbConstants.FLOW_LEVEL_KEY, (level <= 0) ? null : level);
  }

  /**
   * Stored as thousandths of a kilogram; the result is rounded to one decimal and is -1 when
   * absent. Example: 62350 gives 62.35 kg and rounds to 62.4; in pounds 62.35 / 0.4536 = 137.46,
   * then (int)(1374.6 + 0.5) = 1375, so 137.5.
   */
  public double getWeight(boolean useMetric) {
    double weight;
    Integer value = getRawValue(DbConstants.WEIGHT_KEY);

    if (value == null)
      weight = -1;
    else {
      weight = (double) value / 1000.0;

      if (!useMetric)
        weight /= 0.4536;
      weight = (int) (weight * 10 + 0.5);
      weight /= 10;
    }
    return weight;
  }
  /**
   * Pounds are turned into kilograms first, then truncated to thousandths: 137.5 lb * 0.4536 =
   * 62.37 kg, stored as 62370. Zero or less clears the value.
   */
  public boolean setWeight(double weight, boolean useMetric) {
    if (!useMetric)
      weight *= 0.4536;

    return setRawValue(DbConstants.WEIGHT_KEY, (weight <= 0) ? null : (int) (weight * 1000.0));
  }

  /**
   * Stored as thousandths of a degree Celsius and rounded to two decimals. It returns 0 rather
   * than -1 when absent. Example: 36650 gives 36.65 C, or 36.65 * 1.8 + 32 = 97.97 F.
   */
  public double getTemperature(boolean useMetric) {
    double temp = 0;
    Integer value = getRawValue(DbConstants.TEMPERATURE_KEY);

    if (value != null) {
      temp = value / 1000.0;

      if (!useMetric)
        temp = (temp * 1.8) + 32.0;
      temp = (int) (temp * 100 + 0.5);
      temp /= 100;
    }
    return temp;
  }
  /**
   * Fahrenheit is converted before the final positivity check, so a Fahrenheit input of 32 or
   * below ends up at or under 0 C and clears the value. Example: 98.6 F becomes 37.0 C and is
   * stored as 37000.
   */
  public boolean setTemperature(double temp, boolean useMetric) {
    if (temp > 0) {
      if (!useMetric)
        temp = (temp - 32.0) / 1.8;
    } else {
      temp = 0;
    }
    return setRawValue(DbConstants.TEMPERATURE_KEY, (temp > 0) ? (int) (temp * 1000.0) : null);
  }

  /**
   * The column holds a positive id into the store's text values rather than the text itself.
   */
  public String getNote() {
    String note = null;

    Integer textID = getRawValue(DbConstants.NOTE_KEY);
    if ((textID != null) && (textID > 0))
      note = this.store.getTextValue(textID);
    return note;
  }
  /**
   * An existing id is updated in place and the column is rewritten only when the store hands back
   * a non-positive id. Without an id, -1 is passed as the id and a positive result is recorded.
   * Any non-future day returns true whatever the store returned.
   */
  public boolean setNote(String text) {
    boolean change = false;

    if (!isFuture()) {
      Integer textID = getRawValue(DbConstants.NOTE_KEY);

      if ((textID != null) && (textID > 0)) {
        textID = this.store.setTextValue(textID, text);
        if (textID <= 0)
          setRawValue(DbConstants.NOTE_KEY, textID);
      } else {
        textID = this.store.setTextValue(-1, text);
        if (textID > 0)
          setRawValue(DbConstants.NOTE_KEY, textID);
      }
      change = true;
    }
    return change;
  }

  public int getMood() {
    Integer val = getRawValue(DbConstants.MOOD_KEY);
    return (int) ((val != null) ? val : 0);
  }
  /**
   * Mood, sleep, energy, appetite, pain and the other int setters below all map zero or negative
   * input to null, so 0 is never stored.
   */
  public boolean setMood(int mood) {
    return setRawValue(DbConstants.MOOD_KEY, (mood <= 0) ? null : mood);
  }

  public boolean setSleep(int sleep) {
    return setRawValue(DbConstants.SLEEP_KEY, (sleep <= 0) ? null : sleep);
  }
  public int getSleep() {
    Integer val = getRawValue(DbConstants.SLEEP_KEY);
    return (int) ((val != null) ? val : 0);
  }

  public int getEnergy() {
    Integer val = getRawValue(DbConstants.ENERGY_KEY);
    return (int) ((val != null) ? val : 0);
  }
  public boolean setEnergy(int energy) {
    return setRawValue(DbConstants.ENERGY_KEY, (energy <= 0) ? null : energy);
  }

  public int getAppetite() {
    Integer val = getRawValue(DbConstants.APPETITE_KEY);
    return (int) ((val != null) ? val : 0);
  }
  public boolean setAppetite(int appetite) {
    return setRawValue(DbConstants.APPETITE_KEY, (appetite <= 0) ? null : appetite);
  }

  /**
   * True stores 1 and false clears the column; the boolean setters further down follow the same
   * pattern.
   */
  public boolean isSpotting() {
    Integer val = getRawValue(DbConstants.SPOTTING_KEY);
    return ((val != null) && (val > 0));
  }
  public boolean setSpotting(boolean state) {
    return setRawValue(DbConstants.SPOTTING_KEY, state ? 1 : null);
  }

  public int getPain() {
    Integer val = getRawValue(DbConstants.PAIN_KEY);
    return (int) ((val != null) ? val : 0);
  }
  public boolean setPain(int pain) {
    return setRawValue(DbConstants.PAIN_KEY, (pain <= 0) ? null : pain);
  }

  /**
   * May be null when there is no scheduler or it has no info for this day; callers must check.
   */
  public DayStatus getStatus() {
    refresh();
    return this.status;
  }

  // The evaluate methods return 0 when the change is allowed (and applied unless dry)
  private int evaluateStart(boolean dry) {
    // Codes seen here: 7 future day, 2 already a start, 1 missing store, scheduler or next-period
    // info, 6 day already inside a period, 5 too soon after the last period, 4 the merged period
    // would exceed lutealOffset.
    int status = 0;

    // Checked before refresh() so future days are rejected without touching the store.
    if (isFuture())
      return 7;

    refresh();

    if (isPeriodStart())
      return 2;

    if ((this.store == null) || (this.scheduler == null)) {
      status = 1;
    } else {
      // With no status, the day is written as a fresh start, plus an end periodLength days later
      // only if that end is strictly before today. With periodLength 5, start 100 and today 110
      // the end goes on 104; with today 103 none is written.
      if (this.status == null) {
        if (!dry) {
          long end = this.timestamp + PeriodScheduler.periodLength() - 1;

          if (end >= DataManager.today())
            end = -1;
          this.store.writeDayValue(this.timestamp, DbConstants.PERIOD_START_KEY, 1);
          if (end > 0)
            this.store.writeDayValue(end, DbConstants.PERIOD_END_KEY, 1);
        }
      } else if (this.status.isPeriod)
        status = 6;
      else if ((this.status.daysSincePeriod > 0) && (this.status.daysSincePeriod < PeriodScheduler.windowStartOffset()))
        status = 5;
      else if ((this.status.daysToNextPeriod >= 0) && ((this.status.daysToNextPeriod - PeriodScheduler.windowEndOffset()) < PeriodScheduler.windowStartOffset())) {
        // The next recorded start is close enough that this start pulls it forward: if the
        // combined span fits within lutealOffset, the later start flag is cleared and this day
        // becomes the start. That period's existing end is left where it is.
        DayStatus nextPeriod = this.scheduler.getDayInfo(this.timestamp + this.status.daysToNextPeriod);

        if (nextPeriod != null) {
          if (nextPeriod.isPeriod) {
            if ((nextPeriod.periodLength + this.status.daysToNextPeriod) > PeriodScheduler.lutealOffset())
              status = 4;
            else {
              if (!dry) {
                this.store.writeDayValue(this.timestamp + this.status.daysToNextPeriod, DbConstants.PERIOD_START_KEY, 0);
                this.store.writeDayValue(this.timestamp, DbConstants.PERIOD_START_KEY, 1);
              }
            }
          } else {
            status = 1;
          }
        } else {
          status = 1;
        }
      } else {
        // Otherwise the new period's length is the gap to the next start minus windowStartOffset,
        // or lutealOffset when there is none, capped at periodLength. For example, with a gap of
        // 20, windowStartOffset 10 and periodLength 5, the length is min(10, 5) = 5 and the end
        // lands on timestamp + 4.
        long length = ((this.status.daysToNextPeriod >= 0) ? (this.status.daysToNextPeriod - PeriodScheduler.windowStartOffset()) : PeriodScheduler.lutealOffset()), periodLength = PeriodScheduler.periodLength();

        // With no next start and a default-length period that would run past today, the length
        // becomes 0, so only the start is written and the period stays open.
        if ((this.status.daysToNextPeriod < 0) && ((this.timestamp + periodLength) > DataManager.today()))
          length = 0;
        else
          length = (length < periodLength) ? length : periodLength;

        if (!dry) {
          this.store.writeDayValue(this.timestamp, DbConstants.PERIOD_START_KEY, 1);
          if (length > 0)
            this.store.writeDayValue(this.timestamp + length - 1, DbConstants.PERIOD_END_KEY, 1);
        }
      }
    }
    return status;
  }
  private int evaluateEnd(boolean dry) {
    // Codes: 7 future, 2 already an end, 1 missing status, store, scheduler or previous-period
    // info, 3 too early in the period, 4 period would exceed lutealOffset, 5 too close to the next
    // start.
    int status = 0;

    if (isFuture())
      return 7;

    refresh();

    if (isPeriodEnd())
      return 2;

    if ((this.status == null) || (this.store == null) || (this.scheduler == null)) {
      status = 1;
    } else {
      if (this.status.isPeriod) {
        // Inside a period, an end earlier than windowEndOffset days in is refused. Otherwise the
        // current end is cleared and moved here. Taking periodDay as 1 on the start day, timestamp
        // - periodDay + periodLength is the present last day.
        if (this.status.periodDay < PeriodScheduler.windowEndOffset())
          status = 3;
        else {
          if (!dry) {
            this.store.writeDayValue(this.timestamp - this.status.periodDay + this.status.periodLength, DbConstants.PERIOD_END_KEY, 0);
            this.store.writeDayValue(this.timestamp, DbConstants.PERIOD_END_KEY, 1);
          }
        }
      } else {
        // Outside a period, this day extends the earlier period: the end flag daysSincePeriod days
        // back is cleared and set here, as long as the stretched span stays within lutealOffset
        // and the next start is not closer than windowStartOffset.
        DayStatus prevPeriod = this.scheduler.getDayInfo(this.timestamp - this.status.daysSincePeriod);

        if (prevPeriod != null) {
          if (prevPeriod.isPeriod) {
            if ((prevPeriod.periodLength + this.status.daysSincePeriod) > PeriodScheduler.lutealOffset())
              status = 4;
            else if ((this.status.daysToNextPeriod > 0) && (this.status.daysToNextPeriod < PeriodScheduler.windowStartOffset()))
              status = 5;
            else {
              if (!dry) {
                this.store.writeDayValue(this.timestamp - this.status.daysSincePeriod, DbConstants.PERIOD_END_KEY, 0);
                this.store.writeDayValue(this.timestamp, DbConstants.PERIOD_END_KEY, 1);
              }
            }
          } else {
            status = 1;
          }
        } else {
          status = 1;
        }
      }
    }
    return status;
  }
  /**
   * Unlike the other evaluations there is no future-day check. Removing a start also clears the
   * end at timestamp + periodLength - 1, since this day is day 1 of that period.
   */
  private int evaluateStartRemoval(boolean dry) {
    int status = 0;

    refresh();

    if (!isPeriodStart())
      status = 6;
    else {
      if ((this.store != null) && ((this.status != null) && this.status.isPeriod)) {
        if (!dry) {
          this.store.writeDayValue(this.timestamp, DbConstants.PERIOD_START_KEY, 0);
          this.store.writeDayValue(this.timestamp + this.status.periodLength - 1, DbConstants.PERIOD_END_KEY, 0);
        }
      } else {
        status = 1;
      }
    }
    return status;
  }
  /**
   * Code 6 covers both "not an end" and a new end that falls inside the forbidden range; 1 covers
   * missing store or status and a day outside a period.
   */
  private int evaluateEndRemoval(boolean dry) {
    int status;

    refresh();

    if (!isPeriodEnd())
      status = 6;
    else if ((this.store == null) || ((this.status == null) || !this.status.isPeriod)) {
      status = 1;
    } else {
      // All three bounds hang off the period's start, timestamp - periodDay + 1. For example, with
      // start 100, lutealOffset 10 and windowEndOffset 3, windowMin is 100, windowMax is 109 and
      // windowDefault is 102.
      long windowMin = this.timestamp - this.status.periodDay + 1,
              windowMax = this.timestamp - this.status.periodDay + PeriodScheduler.lutealOffset() - 1,
              windowDefault = this.timestamp - this.status.periodDay + PeriodScheduler.windowEndOffset();
      long today = DataManager.today();
      long newEnd = windowMax, nextPeriod = (this.status.daysToNextPeriod > 0) ? (this.timestamp + this.status.daysToNextPeriod) : -1;

      // If the next start has already come, the end is pushed as late as windowMax but kept at
      // least windowStartOffset days before that start. With no such start, the end stays open
      // (-1) when windowMax is today or later, and otherwise falls back to the default length from
      // windowMin.
      if ((nextPeriod > 0) && (nextPeriod <= today)) {
        if (this.scheduler.getDayInfo(nextPeriod) == null)
          return 1;
        if ((nextPeriod - newEnd) < PeriodScheduler.windowStartOffset())
          newEnd = nextPeriod - PeriodScheduler.windowStartOffset();
      } else if (newEnd >= today) {
        newEnd = -1;
      } else {
        newEnd = PeriodScheduler.periodLength() + windowMin - 1;
      }

      // Once the period is longer than windowEndOffset, the new end is never later than the day
      // before this one, so removing this end shortens the period.
      if (this.status.periodDay > PeriodScheduler.windowEndOffset()) {
        long previousDay = this.timestamp - 1;

        if (newEnd == this.timestamp)
          newEnd = previousDay;
        else if ((previousDay < newEnd) && (previousDay != this.timestamp))
          newEnd = previousDay;
      }

      // The move is applied only when the new end differs from status.day and is either open or no
      // earlier than windowDefault; otherwise nothing is written.
      if ((newEnd != this.status.day) && ((newEnd <= 0) || (newEnd >= windowDefault))) {
        if (!dry) {
          this.store.writeDayValue(this.timestamp, DbConstants.PERIOD_END_KEY, 0);
          if (newEnd > 0)
            this.store.writeDayValue(newEnd, DbConstants.PERIOD_END_KEY, 1);
        }
        status = 0;
      } else {
        status = 6;
      }
    }
    return status;
  }

  public boolean isChangeAllowed(boolean start, boolean state) {
    // Runs a dry evaluation only. Code 2 (already set) counts as not allowed here, although
    // setPeriodStart and setPeriodEnd report it as success.
    return (evaluateChange(start, state) == 0);
  }
  public int evaluateChange(boolean start, boolean state) {
    // Every branch passes dry = true, so this never writes; the returned code matches what the
    // real edit would return.
    return start ?
            (state ? evaluateStart(true) : evaluateStartRemoval(true)) :
            (state ? evaluateEnd(true) : evaluateEndRemoval(true));
  }

  public boolean isPeriod() {
    refresh();
    // These status readers refresh first and return false, or -1 for the numeric ones, when no
    // status is available.
    return ((this.status != null) ? this.status.isPeriod : false);
  }
  public boolean isPredicted() {
    refresh();
    return ((this.status != null) ? this.status.isPredictedPeriod : false);
  }
  public boolean isFertile() {
    refresh();
    return ((this.status != null) ? this.status.isFertile : false);
  }
  public boolean isOvulationDay() {
    refresh();
    return ((this.status != null) ? this.status.isOvulationDay : false);
  }
  public boolean isCurrent() {
    refresh();
    return ((this.status != null) ? this.status.periodOngoing : false);
  }
  // Safe days: neither a period, a predicted period nor the fertile window
  public boolean isInInterval() {
    refresh();
    return ((this.status != null) ? this.status.isSafe : false);
  }
  // More days since the last recorded start than one cycle
  public boolean isLatePeriod() {
    // No status gives -1 from getCycleOffset, so such days are never late.
    return (getCycleOffset() > 0);
  }

  public long getDayInPeriod() {
    refresh();
    return ((this.status != null) ? this.status.periodDay : -1);
  }
  public long getPeriodLength() {
    refresh();
    return ((this.status != null) ? this.status.periodLength : -1);
  }
  public long getNextStartOffset() {
    refresh();
    return ((this.status != null) ? this.status.daysToNextPeriod : -1);
  }
  public long getDaysToPredictedPeriod() {
    refresh();
    return ((this.status != null) ? this.status.daysToPredictedPeriod : -1);
  }
  // Returns {type, phase}
  public int[] getPhaseDisplay() {
    // Type 0 with phase 8 is the default. 1 to 9 days before a predicted period the phase counts
    // down 8..0 (3 days gives 6), and this test runs before the recorded-period test. Period days
    // give type 1 with phase periodDay - 1, capped at 7.
    int type = 0, phase = 1 + 7;

    refresh();

    if (this.status != null) {
      if ((this.status.daysToPredictedPeriod >= 1) && (this.status.daysToPredictedPeriod <= 9)) {
        phase = 9 - (int) this.status.daysToPredictedPeriod;
      } else if (!isPeriod() && isPredicted()) {
        // Predicted days keep the default phase
      } else if (isPeriod()) {
        type = 1;
        phase = (int) this.status.periodDay - 1;
        if (phase >= 8) {
          phase = 7;
        }
      } else if ((this.status.daysSincePeriod >= 1) && (this.status.daysSincePeriod <= 7)) {
        // The first seven days after a period map to type 2, phases 0..6.
        type = 2;
        phase = (int) this.status.daysSincePeriod - 1;
      } else {
        // Type 3 follows predicted ovulation: phases 0 and 1 on the two days before it, 2 on the
        // day itself, 3..6 on the four days after. Any other day drops back to type 0, keeping the
        // phase computed earlier.
        type = 3;

        if (this.status.daysToPredictedOvulation == 2)
          phase = 0;
        else if (this.status.daysToPredictedOvulation == 1)
          phase = 1;
        else if (this.status.isOvulationDay)
          phase = 2;
        else if ((this.status.daysSincePredictedOvulation >= 1) && (this.status.daysSincePredictedOvulation <= 4))
          phase = 2 + (int) this.status.daysSincePredictedOvulation;
        else
          type = 0;
      }
    } else {
      // With no status the result is {0, 0}, not the default phase 8.
      phase = 0;
    }
    return new int[]{type, phase};
  }
  // Day number within the current phase: fertile window, safe days, or a recorded or predicted period
  public long getPhaseIndex() {
    refresh();
    // Fertile days take priority over safe days; anything else reports periodDay.
    return ((this.status != null) ? (this.status.isFertile ? this.status.fertileDay : (this.status.isSafe ? this.status.safeDay : this.status.periodDay)) : -1);
  }
  public long getPeriodOffset() {
    refresh();
    return ((this.status != null) ? this.status.daysSincePeriod : -1);
  }
  public long getFertileOffset() {
    refresh();
    return ((this.status != null) ? this.status.daysToPredictedWindow : -1);
  }
  public long getCycleOffset() {
    refresh();
    return ((this.status != null) ? this.status.periodDelay : -1);
  }
  public long getDaysSinceOvulation() {
    refresh();
    return ((this.status != null) ? this.status.daysSinceOvulation : -1);
  }

  /**
   * Delegates entirely to CalendarDay.fromRecord with this record.
   */
  public CalendarDay getInsight() {
    return CalendarDay.fromRecord(this);
  }

  public boolean isFuture() {
    // Compares day numbers, so today itself is not future and can still be edited.
    return (this.timestamp > DataManager.today());
  }

  public DayRecord previousDay() {
    // Built with the constructor directly rather than through fromMillis and the store's
    // getDayRecord, so the result is always a new object.
    return new DayRecord(DataManager.toMillis(this.timestamp - 1));
  }

  public DayRecord nextDay() {
    return new DayRecord(DataManager.toMillis(this.timestamp + 1));
  }

  private int updateBits(int value, int bit, int bitState) {
    // The compound assignment only changes the local copy; only the returned value matters.
    return (bitState == 1) ? (value |= (1 << bit)) : (value &= ~(1 << bit));
  }

  private boolean testBit(int value, int bit) {
    return (value & (1 << bit)) != 0;
  }

  public int getFlags() {
    int flags = 0;
    Integer value = getRawValue(DbConstants.HABIT_FLAGS_KEY);

    if (value != null) {
      flags = value;
    }
    return flags;
  }

  private boolean setFlags(int value) {
    // An all-clear value writes null, so clearing the last bit removes the column instead of
    // storing 0.
    return setRawValue(DbConstants.HABIT_FLAGS_KEY, (value <= 0) ? null : value);
  }

  public boolean setFlagBit0(boolean state) {
    int flags = getFlags(), updated = updateBits(flags, 0, state ? 1 : 0);
    return setFlags(updated);
  }
  public boolean isFlagBit0() {
    int flags = getFlags();
    return testBit(flags, 0);
  }

  public boolean setFlagBit1(boolean state) {
    int flags = getFlags(), updated = updateBits(flags, 1, state ? 1 : 0);
    return setFlags(updated);
  }
  public boolean isFlagBit1() {
    int flags = getFlags();
    return testBit(flags, 1);
  }

  public boolean setFlagBit2(boolean state) {
    int flags = getFlags(), updated = updateBits(flags, 2, state ? 1 : 0);
    return setFlags(updated);
  }
  public boolean isFlagBit2() {
    int flags = getFlags();
    return testBit(flags, 2);
  }

  public boolean setFlagBit3(boolean state) {
    int flags = getFlags(), updated = updateBits(flags, 3, state ? 1 : 0);
    return setFlags(updated);
  }
  public boolean isFlagBit3() {
    int flags = getFlags();
    return testBit(flags, 3);
  }

  public boolean setFlagBit4(boolean state) {
    int flags = getFlags(), updated = updateBits(flags, 4, state ? 1 : 0);
    return setFlags(updated);
  }
  public boolean isFlagBit4() {
    int flags = getFlags();
    return testBit(flags, 4);
  }

  public int getFlagPercent() {
    // Counts bits 0..4 and scales by five: three bits set gives (int)(3 / 5f * 100) = 60.
    int flags = getFlags(), percent = 0, a = 0, t = 5;

    while (a != t) {
      if ((flags & (1 << a)) != 0)
        ++percent;
      ++a;
    }
    return (int) ((float) percent / t * 100);
  }

  public int countLoggedDaysThisWeek() {
    // Date.getDay gives 0 for Sunday through 6 for Saturday, so the loop walks from this day back
    // to Sunday of the same week. A Wednesday (3) checks four days in 86400000 ms steps.
    int count = 0, weekday = this.date.getDay();

    while (weekday >= 0) {
      DayRecord day = DayRecord.fromDate(new Date(this.date.getTime() - (weekday * 86400000L)));

      if ((day.getFlagPercent() + day.getCompletionPercent() != 0) || day.hasCustomData())
        ++count;
      --weekday;
    }
    return count;
  }

  public int getHeadache() {
    Integer val = getRawValue(DbConstants.HEADACHE_KEY);
    return (int) ((val != null) ? val : 0);
  }
  public boolean setHeadache(int headache) {
    return setRawValue(DbConstants.HEADACHE_KEY, (headache <= 0) ? null : headache);
  }

  public int getDischarge() {
    Integer val = getRawValue(DbConstants.DISCHARGE_KEY);
    // Discharge and illness default to -1 when absent, unlike the other levels, which default to
    // 0.
    return (int) ((val != null) ? val : -1);
  }
  public boolean setDischarge(int disch) {
    return setRawValue(DbConstants.DISCHARGE_KEY, (disch <= 0) ? null : disch);
  }

  public int getExercise() {
    Integer val = getRawValue(DbConstants.EXERCISE_KEY);
    return (int) ((val != null) ? val : 0);
  }
  public boolean setExercise(int exercise) {
    return setRawValue(DbConstants.EXERCISE_KEY, (exercise <= 0) ? null : exercise);
  }

  public int getIllness() {
    Integer val = getRawValue(DbConstants.ILLNESS_KEY);
    return (int) ((val != null) ? val : -1);
  }
  public boolean setIllness(int illness) {
    return setRawValue(DbConstants.ILLNESS_KEY, (illness <= 0) ? null : illness);
  }

  public int getCompletionPercent() {
    Integer val;
    int[] types = {DbConstants.INTERCOURSE_KEY, DbConstants.CONDOM_KEY, DbConstants.HEADACHE_KEY, DbConstants.DISCHARGE_KEY, DbConstants.EXERCISE_KEY, DbConstants.ILLNESS_KEY};
    int flow, percent = 0, a = 0, t = types.length;

    // Only days with a flow level count; the level itself seeds the score
    if ((flow = getFlowLevel()) != 0) {
      // Six tracked types add one each, and the total is divided by 8. Flow 2 with three of them
      // set gives 5 / 8, which is 62.
      int count = flow;

      while (a != t) {
        if (((val = getRawValue(types[a])) != null) && (val > 0))
          ++count;
        ++a;
      }
      percent = (int) ((float) count / 8 * 100);
    }
    return percent;
  }

  public int getOverallProgress() {
    // Seven base items; period days add energy, mood and sleep, making ten. For example, 4 of 7
    // gives 57, and 5 of 10 gives 50.
    int complete = 0, total = 1 + 6;

    if (isBackache()) ++complete;
    if (isSpotting()) ++complete;
    if (getPain() > 0) ++complete;
    if (getAppetite() > 0) ++complete;
    // getWeight reports -1 when absent and getTemperature reports 0, so "> 0" works for both.
    if (getWeight(true) > 0) ++complete;
    if (getTemperature(true) > 0) ++complete;
    if (!TextUtils.isEmpty(getNote())) ++complete;
    if (isPeriod()) {
      if (getEnergy() > 0) ++complete;
      if (getMood() > 0) ++complete;
      total += 3;
      if (getSleep() > 0) ++complete;
    }
    return complete * 100 / total;
  }

  public int getIntercourse() {
    Integer val = getRawValue(DbConstants.INTERCOURSE_KEY);
    return (int) ((val != null) ? val : 0);
  }
  public boolean setIntercourse(int uses) {
    return setRawValue(DbConstants.INTERCOURSE_KEY, (uses <= 0) ? null : uses);
  }

  public boolean isCondomUsed() {
    Integer val = getRawValue(DbConstants.CONDOM_KEY);
    return ((val != null) && (val > 0));
  }
  public boolean setCondomUsed(boolean condom) {
    return setRawValue(DbConstants.CONDOM_KEY, condom ? 1 : null);
  }

  public boolean hasCustomData() {
    boolean data = false;
    Integer value;

    refresh();

    // Keys that are not numbers are skipped, as is "_rev_". Any other numeric column outside the
    // period, flow, intercourse and condom keys counts as custom data.
    for (String column : this.values.keySet()) {
      if (column.equals("_rev_"))
        continue;
      value = null;

      try {
        value = Integer.valueOf(column);
      } catch (NumberFormatException nfe) {
        // Non-numeric columns are skipped
      }
      if ((value != null) &&
              ((value != DbConstants.PERIOD_START_KEY) &&
               (value != DbConstants.PERIOD_END_KEY) &&
               (value != DbConstants.FLOW_LEVEL_KEY) &&
               (value != DbConstants.INTERCOURSE_KEY) &&
               (value != DbConstants.CONDOM_KEY))) {
        data = true;
        break;
      }
    }
    return data;
  }

  // The cycle holding this day, counted from the last recorded start: 1 up to the first predicted
  // start, one more each cycle after it, and 0 before the last recorded start
  public long getCycleNumber() {
    refresh();
    if (this.status == null)
      return -1;
    if (this.status.daysToNextPeriod >= 0)
      return 0;
    if (this.status.isPeriod || ((this.status.periodDelay == 0) && !this.status.isPredictedPeriod))
      return 1;
    // Past the first predicted cycle, one more is added per whole cycleLength of delay; if
    // cycleLength were 28, a periodDelay of 30 would give 2 + 1 = 3.
    return 2 + this.status.periodDelay / PeriodScheduler.cycleLength();
  }

  /**
   * Reads through store.getValueAtDay instead of the snapshot and applies no rounding; it returns
   * -1 when absent, as getWeight does.
   */
  public double readWeight(boolean useMetric) {
    double value;
    Integer weight = null;

    if (this.store != null)
      weight = this.store.getValueAtDay(this.timestamp, DbConstants.WEIGHT_KEY);

    if (weight != null) {
      value = (double) weight / 1000.0;

      if (!useMetric)
        value /= 0.4536;
    } else {
      value = -1;
    }
    return value;
  }

  /**
   * Same read path as readWeight, unrounded, and it returns 0 when absent, matching
   * getTemperature.
   */
  public double readTemperature(boolean useMetric) {
    double value;
    Integer temp = null;

    if (this.store != null)
      temp = this.store.getValueAtDay(this.timestamp, DbConstants.TEMPERATURE_KEY);

    if (temp != null) {
      value = temp / 1000.0;

      if (!useMetric) {
        value = (value * 1.8) + 32.0;
      }
    } else {
      value = 0;
    }
    return value;
  }

  public boolean setOvulationTest(boolean state) {
    return setRawValue(DbConstants.OVULATION_TEST_KEY, state ? 1 : null);
  }
  public boolean isOvulationTest() {
    Integer val = getRawValue(DbConstants.OVULATION_TEST_KEY);
    // The test-style getters require exactly 1, whereas isMarked, isSpotting and isCondomUsed
    // accept any positive value.
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setPregnancyTest(boolean state) {
    return setRawValue(DbConstants.PREGNANCY_TEST_KEY, state ? 1 : null);
  }
  public boolean isPregnancyTest() {
    Integer val = getRawValue(DbConstants.PREGNANCY_TEST_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setMedication(boolean state) {
    return setRawValue(DbConstants.MEDICATION_KEY, state ? 1 : null);
  }
  public boolean isMedication() {
    Integer val = getRawValue(DbConstants.MEDICATION_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setExercised(boolean state) {
    return setRawValue(DbConstants.EXERCISED_KEY, state ? 1 : null);
  }
  public boolean isExercised() {
    Integer val = getRawValue(DbConstants.EXERCISED_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setSmoking(boolean state) {
    return setRawValue(DbConstants.SMOKING_KEY, state ? 1 : null);
  }
  public boolean isSmoking() {
    Integer val = getRawValue(DbConstants.SMOKING_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setAlcohol(boolean state) {
    return setRawValue(DbConstants.ALCOHOL_KEY, state ? 1 : null);
  }
  public boolean isAlcohol() {
    Integer val = getRawValue(DbConstants.ALCOHOL_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setTravel(boolean state) {
    return setRawValue(DbConstants.TRAVEL_KEY, state ? 1 : null);
  }
  public boolean isTravel() {
    Integer val = getRawValue(DbConstants.TRAVEL_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setStress(boolean state) {
    return setRawValue(DbConstants.STRESS_KEY, state ? 1 : null);
  }
  public boolean isStress() {
    Integer val = getRawValue(DbConstants.STRESS_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setTired(boolean state) {
    return setRawValue(DbConstants.TIRED_KEY, state ? 1 : null);
  }
  public boolean isTired() {
    Integer val = getRawValue(DbConstants.TIRED_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setNauseous(boolean state) {
    return setRawValue(DbConstants.NAUSEOUS_KEY, state ? 1 : null);
  }
  public boolean isNauseous() {
    Integer val = getRawValue(DbConstants.NAUSEOUS_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setDizzy(boolean state) {
    return setRawValue(DbConstants.DIZZY_KEY, state ? 1 : null);
  }
  public boolean isDizzy() {
    Integer val = getRawValue(DbConstants.DIZZY_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setBreastTender(boolean state) {
    return setRawValue(DbConstants.BREAST_TENDER_KEY, state ? 1 : null);
  }
  public boolean isBreastTender() {
    Integer val = getRawValue(DbConstants.BREAST_TENDER_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setAcne(boolean state) {
    return setRawValue(DbConstants.ACNE_KEY, state ? 1 : null);
  }
  public boolean isAcne() {
    Integer val = getRawValue(DbConstants.ACNE_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setMoodSwing(boolean state) {
    return setRawValue(DbConstants.MOOD_SWING_KEY, state ? 1 : null);
  }
  public boolean isMoodSwing() {
    Integer val = getRawValue(DbConstants.MOOD_SWING_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setBloating(boolean state) {
    return setRawValue(DbConstants.BLOATING_KEY, state ? 1 : null);
  }
  public boolean isBloating() {
    Integer val = getRawValue(DbConstants.BLOATING_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setCramping(boolean state) {
    return setRawValue(DbConstants.CRAMPING_KEY, state ? 1 : null);
  }
  public boolean isCramping() {
    Integer val = getRawValue(DbConstants.CRAMPING_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean setBackache(boolean state) {
    return setRawValue(DbConstants.BACKACHE_KEY, state ? 1 : null);
  }
  public boolean isBackache() {
    Integer val = getRawValue(DbConstants.BACKACHE_KEY);
    return ((val != null) ? (val == 1) : false);
  }

  public boolean isOvulating() {
    // Reads the same status field as isOvulationDay.
    refresh();
    return ((this.status != null) ? this.status.isOvulationDay : false);
  }
  public long getOvulationOffset() {
    refresh();
    // Days until predicted ovulation; getPhaseDisplay uses values 2 and 1 of this offset.
    return ((this.status != null) ? this.status.daysToPredictedOvulation : -1);
  }
  public long getDaysSincePredictedOvulation() {
    refresh();
    return ((this.status != null) ? this.status.daysSincePredictedOvulation : -1);
  }
}
