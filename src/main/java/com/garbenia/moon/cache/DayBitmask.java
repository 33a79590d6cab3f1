/*
 * Bit helpers for day masks: bitsToList returns the set bit indices 0 to 8 in ascending order, so
 * mask 5 gives [0, 2] and higher bits are dropped.
 */
package com.garbenia.moon.cache;

import java.util.ArrayList;

public class DayBitmask {

   public static final int dayCount = 9;

   public static boolean isBitSet(int mask, int bit) {
      return 0 != (1 << bit & mask);
   }

   public static ArrayList bitsToList(int mask) {
      ArrayList list = new ArrayList();

      for(int bit = 0; bit < 9; ++bit) {
         if (isBitSet(mask, bit)) {
            list.add(bit);
         }
      }

      return list;
   }
}
