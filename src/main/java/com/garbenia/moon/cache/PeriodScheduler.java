/*
 * Builds a timeline of recorded and predicted periods, ovulation windows and neutral gaps from
 * stored period markers, and answers per-day queries against it. refreshSegments reloads the
 * marker map from DataManager when its revision changes. rebuildSegments then pairs the markers
 * into periods, appends three predicted periods, fills the windows and gaps, sorts everything and
 * links each segment to its nearest neighbours of each kind. getDayInfo folds the requested day
 * into the covered range, binary-searches the segment that holds it, and hands off to buildDayInfo
 * for the DayStatus counters. The segment list is guarded by lock, but the marker map and
 * lastStartDay are written outside it.
 */
package com.garbenia.moon.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;

public class PeriodScheduler {
   public static final int defaultCycleLength = 28;
   public static final int defaultPeriodLength = 5;
   public static final int minPeriodLength = 2;
   public static final int lutealLength = 14;
   public static final int minCycleLength = 15;
   public static final int maxCycleLength = 50;
   public static final int ovulationOffsetDays = 14;
   public static final int windowDays = 6;
   public static final int preOvulationOffset = -5;
   public static final int dayTypeFollow = 1;
   public static final int dayTypeNone = 0;
   public static final int dayTypePeriod = 1;
   public static final int dayTypeFertile = 2;
   public static final int dayTypeOvulation = 3;
   public static final int dayTypeLuteal = 4;
   public static final int dayTypeMenstrual = 5;
   public static final int dayTypeSpotting = 6;
   public static final int dayTypeOther = 7;
   private static final String TAG = "PeriodLogic";
   private DataManager manager = null;
   /**
    * Keys are day numbers, and a TreeMap iterates them in ascending order. A nonzero value marks a
    * period start, zero marks an end, and key -1 holds the data revision.
    */
   private TreeMap periodMap = null;
   private int revision = -1;
   private ArrayList segments = new ArrayList();
   private final Object lock = new Object();
   private Comparator comparator = new PeriodComparator(this);
   /**
    * The latest marker day of either kind, or -1 when there are none. It serves as a floor for
    * "today", so a marker dated after the clock still counts as past.
    */
   protected long lastStartDay = -1L;

   /**
    * Builds the timeline at once, so the first query only rebuilds if the revision has moved on
    * since.
    */
   public PeriodScheduler(DataManager manager) {
      this.manager = manager;
      this.refreshSegments();
   }

   public static long firstDayOffset() {
      return 1L;
   }

   public static long preOvulationOffsetValue() {
      return -5L;
   }

   public static long cycleLength() {
      return CycleSettings.getInstance().getCycleLength();
   }

   public static long periodLength() {
      return CycleSettings.getInstance().getPeriodLength();
   }

   /**
    * Counts back the 14-day luteal phase, so a period starting on day 128 puts ovulation on day
    * 114.
    */
   public static long ovulationDayBefore(long day) {
      return day - 14L;
   }

   public static long windowStartOffset() {
      return 6L;
   }

   public static long windowEndOffset() {
      return 2L;
   }

   public static long lutealOffset() {
      return 14L;
   }

   private void refreshSegments() {
      // Rebuilds only when the manager's revision differs from the one last read out of the map's
      // -1 entry.
      if (this.manager != null && this.revision != this.manager.getPeriodsRevision()) {
         this.periodMap = this.manager.getPeriodBoundaries();
         // the entry under key -1 holds the data revision
         Integer storedRevision = (Integer)this.periodMap.get(-1);
         int value;
         if (storedRevision != null) {
            value = storedRevision;
         } else {
            value = 0;
         }

         this.revision = value;
         this.computeLastStartDay();
         this.rebuildSegments();
      }

   }

   /**
    * Keys arrive in ascending order, so this ends on the largest marker day other than -1, whether
    * that marker is a start or an end.
    */
   private void computeLastStartDay() {
      long lastDay = -1L;
      for (Integer key : (Set<Integer>)this.periodMap.keySet()) {
         if (!key.equals(-1)) {
            long day = key.intValue();
            if (day <= lastDay) {
               day = lastDay;
            }

            lastDay = day;
         }
      }

      this.lastStartDay = lastDay;
   }

   private void rebuildSegments() {
      int count = this.periodMap.size();
      if (this.periodMap.containsKey(-1)) {
         count -= 1;
      }

      if (count >= 0) {
         long cycle = cycleLength();
         long period = periodLength();
         long today = DataManager.today();
         // Lifts today to the latest marker, so an open period stretches at least to its last
         // recorded day.
         if (today < this.lastStartDay) {
            today = this.lastStartDay;
         }

         synchronized(this.lock) {
            this.segments.clear();
            // pair recorded start and end markers into actual period segments
            PeriodSegment current = null;
            // Pairs markers alternately: a start opens a segment only when none is open, and an
            // end closes it only when one is open. The markers 10 start, 12 start, 14 end give one
            // period 10..14, and the marker on day 12 is ignored.
            boolean expectStart = true;
            for (Integer key : (Set<Integer>)this.periodMap.keySet()) {
               if (!key.equals(-1)) {
                  long day = key.intValue();
                  boolean isStart;
                  if (((Integer)this.periodMap.get(key)).intValue() != 0) {
                     isStart = true;
                  } else {
                     isStart = false;
                  }

                  if (expectStart && isStart) {
                     current = new PeriodSegment(this);
                     current.type = PeriodSegment.typePeriod;
                     current.start = day;
                     current.end = -1L;
                     // An open period reaches its expected last day or today, whichever is later.
                     // With a start on day 100, a period length of 5 and today on day 107, the
                     // limit is 107.
                     current.limit = day + period - 1L;
                     if (current.limit < today) {
                        current.limit = today;
                     }

                     current.predicted = false;
                     this.segments.add(current);
                     expectStart = false;
                  } else if (!expectStart && !isStart) {
                     current.end = day;
                     // Once the period is closed, its limit drops back to the expected length, so
                     // 107 becomes 104 for a start on day 100, even if the end lies elsewhere.
                     if (current.limit > current.start + period - 1L) {
                        current.limit = current.start + period - 1L;
                     }

                     expectStart = true;
                  }
               }
            }

            Collections.sort(this.segments, this.comparator);
            // append three predicted periods after the last recorded one
            if (this.segments.size() > 0) {
               // Predictions count from the last recorded start, not its end. With a last start of
               // 100, a cycle of 28 and a period length of 5, they cover 128..132, 156..160 and
               // 184..188.
               long next = ((PeriodSegment)this.segments.get(this.segments.size() - 1)).start + cycle;
               this.segments.add(new PeriodSegment(this, PeriodSegment.typePeriod, next, next + period - 1L, true));
               this.segments.add(new PeriodSegment(this, PeriodSegment.typePeriod, next + cycle, next + cycle + period - 1L, true));
               this.segments.add(new PeriodSegment(this, PeriodSegment.typePeriod, next + 2L * cycle, next + 2L * cycle + period - 1L, true));
            }

            // insert the ovulation window and the gaps before each period
            int periodCount = this.segments.size();
            int index = 0;
            PeriodSegment previous = null;
            // Only the periods present before this loop are visited, because the windows and gaps
            // it appends sit beyond periodCount.
            while (index < periodCount) {
               PeriodSegment segment = (PeriodSegment)this.segments.get(index);
               long ovulationDay = ovulationDayBefore(segment.start);
               long previousEnd = -1L;
               if (previous != null) {
                  previousEnd = previous.end;
                  // An open previous period counts as ending on its limit.
                  if (previousEnd < 0L) {
                     previousEnd = previous.limit;
                  }
               }

               // The window runs from 5 days before the ovulation day to 1 day after it, so a
               // period starting on day 128 gets the window 109..115 with its anchor on day 114.
               PeriodSegment window = new PeriodSegment(this, PeriodSegment.typeOvulation, preOvulationOffsetValue() + ovulationDay, firstDayOffset() + ovulationDay, segment.predicted);
               window.anchor = ovulationDay;
               // Trims the window so that it ends before this period begins.
               if (window.end >= segment.start) {
                  window.end = segment.start - 1L;
               }

               // Trims the window so that it starts after the previous period. If that period
               // ended on day 112, the window 109..115 becomes 113..115.
               if (previousEnd > 0L && window.start <= previousEnd) {
                  window.start = 1L + previousEnd;
               }

               // If trimming leaves the window empty, only a neutral gap between the two periods
               // is added.
               if (window.start <= window.end) {
                  // Fills any days between the previous period and the window with a neutral gap,
                  // and later any days between the window and this period.
                  if (previous != null && previousEnd > 0L && 1L + previousEnd < window.start) {
                     this.segments.add(new PeriodSegment(this, PeriodSegment.typeNone, 1L + previousEnd, window.start - 1L, window.predicted));
                  }

                  this.segments.add(window);
                  if (window.end + 1L < segment.start) {
                     this.segments.add(new PeriodSegment(this, PeriodSegment.typeNone, window.end + 1L, segment.start - 1L, segment.predicted));
                  }
               } else if (previousEnd > 0L) {
                  this.segments.add(new PeriodSegment(this, PeriodSegment.typeNone, 1L + previousEnd, segment.start - 1L, segment.predicted));
               }

               index++;
               previous = segment;
            }

            // The second sort puts the windows and gaps between the periods, in order of start.
            Collections.sort(this.segments, this.comparator);
            if (this.segments.size() > 0) {
               // Adds a two-day neutral lead-in before the first segment. getDayInfo maps days
               // earlier than any segment onto its start.
               this.segments.add(0, new PeriodSegment(this, PeriodSegment.typeNone, ((PeriodSegment)this.segments.get(0)).start - 2L, ((PeriodSegment)this.segments.get(0)).start - 1L, false));
               // link each segment to the nearest preceding periods and ovulation windows
               PeriodSegment prevPeriod = null;
               PeriodSegment prevOvulation = null;
               PeriodSegment prevPredicted = null;
               PeriodSegment prevWindow = null;
               // The links are set before the trackers are updated, so each segment points to the
               // nearest earlier recorded period, recorded window, predicted period and predicted
               // window, never to itself.
               for (int forward = 0; forward < this.segments.size(); forward++) {
                  PeriodSegment segment = (PeriodSegment)this.segments.get(forward);
                  segment.prevSegment = prevPeriod;
                  segment.prevOvulation = prevOvulation;
                  segment.prevPredicted = prevPredicted;
                  segment.prevWindow = prevWindow;
                  if (segment.type == PeriodSegment.typePeriod && !segment.predicted) {
                     prevPeriod = segment;
                  } else if (segment.type == PeriodSegment.typeOvulation && !segment.predicted) {
                     prevOvulation = segment;
                  } else if (segment.type == PeriodSegment.typePeriod && segment.predicted) {
                     prevPredicted = segment;
                  } else if (segment.type == PeriodSegment.typeOvulation && segment.predicted) {
                     prevWindow = segment;
                  }
               }

               // link each segment to the nearest following periods and ovulation windows
               PeriodSegment nextPeriod = null;
               PeriodSegment nextOvulation = null;
               PeriodSegment nextPredicted = null;
               PeriodSegment nextWindow = null;
               // Mirrors the forward pass to link each segment to the nearest following segment of
               // each of the four kinds.
               for (int backward = this.segments.size() - 1; backward >= 0; backward--) {
                  PeriodSegment segment = (PeriodSegment)this.segments.get(backward);
                  segment.nextSegment = nextPeriod;
                  segment.nextOvulation = nextOvulation;
                  segment.nextPredicted = nextPredicted;
                  segment.nextWindow = nextWindow;
                  if (segment.type == PeriodSegment.typePeriod && !segment.predicted) {
                     nextPeriod = segment;
                  } else if (segment.type == PeriodSegment.typeOvulation && !segment.predicted) {
                     nextOvulation = segment;
                  } else if (segment.type == PeriodSegment.typePeriod && segment.predicted) {
                     nextPredicted = segment;
                  } else if (segment.type == PeriodSegment.typeOvulation && segment.predicted) {
                     nextWindow = segment;
                  }
               }
            }
         }
      }

   }

   /**
    * day is the requested day and target is that day folded into range. index must name the
    * segment that holds target. The caller already holds lock, and the nested synchronized block
    * re-enters it.
    */
   private DayStatus buildDayInfo(long day, long target, int index) {
      DayStatus status = new DayStatus(this);
      status.day = day;
      long cycle = cycleLength();
      long now = DataManager.today();
      long today = now;
      if (now < this.lastStartDay) {
         today = this.lastStartDay;
      }

      synchronized(this.lock) {
         PeriodSegment segment = (PeriodSegment)this.segments.get(index);
         PeriodSegment prevSegment = segment.prevSegment;
         PeriodSegment nextSegment = segment.nextSegment;
         PeriodSegment prevOvulation = segment.prevOvulation;
         PeriodSegment nextOvulation = segment.nextOvulation;
         PeriodSegment prevPredicted = segment.prevPredicted;
         PeriodSegment nextPredicted = segment.nextPredicted;
         PeriodSegment prevWindow = segment.prevWindow;
         PeriodSegment nextWindow = segment.nextWindow;
         status.predicted = segment.predicted;
         status.isPeriod = segment.type == PeriodSegment.typePeriod;
         status.isFertile = segment.type == PeriodSegment.typeOvulation;
         // A period counts as predicted if it is a prediction or if the requested day lies after
         // today, which covers the open tail of an ongoing period.
         status.isPredictedPeriod = status.isPeriod && (segment.predicted || status.day > today);
         status.isSafe = !status.isPeriod && !status.isFertile;
         status.isOvulationDay = status.isFertile && target == segment.anchor;
         // A 1-based day within the period: target 102 in a period starting on day 100 gives 2.
         status.periodDay = !status.isPeriod && !status.isPredictedPeriod ? -1L : target - segment.start + 1L;
         // A closed period measures its start to its end, and an open one measures up to today. A
         // start on day 100 with today on day 103 gives 4.
         status.periodLength = status.isPeriod ? (segment.end > 0L ? segment.end - segment.start + 1L : today - segment.start + 1L) : -1L;
         status.periodOngoing = status.isPeriod && segment.end <= 0L;
         status.expectedPeriodLength = !status.isPeriod && !status.isPredictedPeriod ? -1L : segment.limit - segment.start + 1L;
         status.fertileDay = status.isFertile ? target - segment.start + 1L : -1L;
         status.safeDay = status.isSafe ? target - segment.start + 1L : -1L;
         status.fertileLength = status.isFertile ? segment.end - segment.start + 1L : -1L;
         status.safeLength = status.isSafe ? segment.end - segment.start + 1L : -1L;
         // Counts only recorded periods; predicted ones are reported through
         // daysToPredictedPeriod. The value is -1 when no such period follows.
         status.daysToNextPeriod = nextSegment != null ? nextSegment.start - target : -1L;
         // An open period counts as ending on its limit, as for the windows in rebuildSegments.
         status.daysSincePeriod = prevSegment != null ? target - (prevSegment.end > 0L ? prevSegment.end : prevSegment.limit) : -1L;
         status.daysToPredictedPeriod = nextPredicted != null ? nextPredicted.start - target : -1L;
         status.daysSincePredictedPeriod = prevPredicted != null ? target - prevPredicted.end : -1L;
         status.daysToPredictedWindow = nextWindow != null ? nextWindow.start - target : -1L;
         status.daysSincePredictedWindow = prevWindow != null ? target - prevWindow.end : -1L;
         status.daysToPredictedOvulation = nextWindow != null ? nextWindow.anchor - target : -1L;
         status.daysSincePredictedOvulation = prevWindow != null ? target - prevWindow.anchor : -1L;
         // Inside a predicted window, the ovulation countdown uses this window's own anchor, and
         // days-since counts only from the anchor onward.
         if (status.isFertile && status.predicted) {
            status.daysToPredictedOvulation = segment.anchor - target;
            if (target >= segment.anchor) {
               status.daysSincePredictedOvulation = target - segment.anchor;
            }
         }

         // For a recorded period, the delay is how far its start came after the previous start
         // plus one cycle, and it can be negative. With a previous start on day 100, a cycle of 28
         // and a start on day 131, the delay is 3. For any other day it is the overrun past the
         // expected start, floored at 0, so target 135 gives 7.
         status.periodDelay = 0L;
         if (status.isPeriod && !status.isPredictedPeriod && prevSegment != null) {
            status.periodDelay = segment.start - prevSegment.start - cycle;
         } else if (prevSegment != null) {
            status.periodDelay = target - prevSegment.start - cycle;
            if (status.periodDelay < 0L) {
               status.periodDelay = 0L;
            }
         }

         status.daysSinceOvulation = prevOvulation != null ? target - prevOvulation.anchor : -1L;
         status.daysToOvulation = nextOvulation != null ? nextOvulation.anchor - target : -1L;
         // Inside a recorded window, its own anchor takes over both ovulation counters on the
         // matching side.
         if (status.isFertile && !status.predicted) {
            if (target <= segment.anchor) {
               status.daysToOvulation = segment.anchor - target;
            }

            if (target >= segment.anchor) {
               status.daysSinceOvulation = target - segment.anchor;
            }
         }

         // Cleared only after every field above that depends on isPeriod has been filled.
         if (status.isPeriod && status.isPredictedPeriod) {
            status.isPeriod = false;
         }

         // day is below target only when the request came before the first segment and was moved
         // up to its start. The forward countdowns then add the gap, so with a first start on day
         // 98 and a request for day 90 each one grows by 8.
         if (status.isSafe && day < target) {
            long shift = target - day;
            if (status.daysToNextPeriod >= 0L) {
               status.daysToNextPeriod += shift;
            }

            if (status.daysToOvulation >= 0L) {
               status.daysToOvulation += shift;
            }

            if (status.daysToPredictedPeriod >= 0L) {
               status.daysToPredictedPeriod += shift;
            }

            if (status.daysToPredictedWindow >= 0L) {
               status.daysToPredictedWindow = status.daysToPredictedWindow + shift;
            }

            if (status.daysToPredictedOvulation >= 0L) {
               status.daysToPredictedOvulation += shift;
            }
         }

         return status;
      }
   }

   public DayStatus getDayInfo(long day) {
      // Refreshes outside lock, then reads the list under it.
      this.refreshSegments();
      synchronized(this.lock) {
         int high = this.segments.size() - 1;
         PeriodSegment first = null;
         PeriodSegment last = first;
         if (high >= 0) {
            first = (PeriodSegment)this.segments.get(0);
            last = (PeriodSegment)this.segments.get(high);
         }

         if (first != null && last != null) {
            long target;
            // map days outside the known range back into it
            if (day > last.end) {
               long cycle = cycleLength();
               target = day - (day - last.end + cycle - 1L) / cycle * cycle;
            } else if (day < first.start) {
               target = first.start;
            } else {
               target = day;
            }

            int low = 0;

            int found;
            while(true) {
               if (low > high) {
                  found = -1;
                  break;
               }

               int middle = (low + high) / 2;
               PeriodSegment segment = (PeriodSegment)this.segments.get(middle);
               // Matches when target lies within start..end, or, for an open segment whose end is
               // below 0, within start..limit. The search assumes ascending, non-overlapping
               // starts, and a target in no segment yields null.
               if ((target >= segment.start || segment.start < 0L) && target <= segment.end || target >= segment.start && segment.end < 0L && target <= segment.limit) {
                  found = middle;
                  break;
               }

               if (target < segment.start) {
                  high = middle - 1;
               } else {
                  low = middle + 1;
               }
            }

            if (found >= 0) {
               DayStatus status = this.buildDayInfo(day, target, found);
               return status;
            }

            return null;
         } else {
            return null;
         }
      }
   }
}
