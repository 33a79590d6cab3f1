/*
 * Orders PeriodSegment objects by ascending start day so that PeriodScheduler can sort its segment
 * list; each long start is cast to int before the subtraction.
 */
package com.garbenia.moon.cache;

import java.util.Comparator;

class PeriodComparator implements Comparator {

   PeriodComparator(PeriodScheduler outer) {
      this.outer = outer;
   }

   final PeriodScheduler outer;

   public int compare(Object first, Object second) {
      return this.compareByStart((PeriodSegment)first, (PeriodSegment)second);
   }

   public int compareByStart(PeriodSegment first, PeriodSegment second) {
      return (int)first.start - (int)second.start;
   }
}
