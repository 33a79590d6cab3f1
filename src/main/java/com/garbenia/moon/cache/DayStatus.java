/*
 * Plain holder that PeriodScheduler.getDayInfo fills in field by field for one day. Callers read
 * the public fields directly, and nothing here checks that the flags and the counts agree with
 * each other.
 */
package com.garbenia.moon.cache;

/**
 * The cycle state of one day, as PeriodScheduler.getDayInfo computes it. Day counts are in days;
 * a days-to or days-since value is -1 when that neighbour does not exist, and a per-kind day or
 * length is -1 when the day is not of that kind.
 */
public class DayStatus {

   /**
    * Set once in the constructor and never reassigned, unlike the public fields, which any caller
    * may overwrite.
    */
   final PeriodScheduler owner;
   public long day;
   public boolean predicted;
   public boolean isPeriod;
   public boolean isFertile;
   public boolean isPredictedPeriod;
   public boolean isSafe;
   public boolean isOvulationDay;
   public boolean periodOngoing;
   public long periodDay;
   public long periodLength;
   public long expectedPeriodLength;
   public long fertileDay;
   public long safeDay;
   public long fertileLength;
   public long safeLength;
   public long daysToNextPeriod;
   public long daysSincePeriod;
   public long daysToPredictedPeriod;
   public long daysSincePredictedPeriod;
   public long daysToPredictedWindow;
   public long daysSincePredictedWindow;
   public long daysToPredictedOvulation;
   public long daysSincePredictedOvulation;
   public long periodDelay;
   public long daysSinceOvulation;
   public long daysToOvulation;

   public DayStatus(PeriodScheduler owner) {
      this.owner = owner;
   }
}
