/*
 * A mutable day range tagged as a neutral gap, a period or an ovulation window, and as recorded or
 * predicted. PeriodScheduler fills its limit, its anchor and the eight neighbour links while
 * rebuilding its timeline. The anchor marks the ovulation day of a window, and the links point to
 * the nearest recorded or predicted period and window on each side.
 */
package com.garbenia.moon.cache;

public class PeriodSegment {

   public static final int typeNone = 0;
   public static final int typePeriod = 1;
   public static final int typeOvulation = 2;
   final PeriodScheduler owner;
   public boolean predicted;
   public int type;
   public long start;
   public long end;
   public long limit;
   public long anchor;
   public PeriodSegment prevSegment;
   public PeriodSegment nextSegment;
   public PeriodSegment prevPredicted;
   public PeriodSegment nextPredicted;
   public PeriodSegment prevOvulation;
   public PeriodSegment nextOvulation;
   public PeriodSegment prevWindow;
   public PeriodSegment nextWindow;

   public PeriodSegment(PeriodScheduler owner, int type, long start, long end, boolean predicted) {
      this.owner = owner;
      this.predicted = false;
      this.type = typeNone;
      this.start = -1L;
      this.end = -1L;
      this.limit = -1L;
      this.anchor = -1L;
      this.prevSegment = null;
      this.nextSegment = null;
      this.prevPredicted = null;
      this.nextPredicted = null;
      this.prevOvulation = null;
      this.nextOvulation = null;
      this.prevWindow = null;
      this.nextWindow = null;
      this.type = type;
      this.start = start;
      this.end = end;
      this.predicted = predicted;
      // Derives the expected last day from the configured period length, so a start on day 100
      // with length 5 gives a limit of 104. The no-argument constructor passes -1, which leaves
      // the limit at -1 until PeriodScheduler sets it.
      if (this.type == typePeriod && this.start > 0L) {
         this.limit = this.start + PeriodScheduler.periodLength() - 1L;
      }

   }

   public PeriodSegment(PeriodScheduler owner) {
      this(owner, typeNone, -1L, -1L, false);
   }
}
