/*
 * Pattern gesture events: start, each added cell with the pattern so far, reset, and the finished
 * pattern.
 */
package com.garbenia.moon.lock;

import java.util.List;

public interface PatternCallback {
   public void onPatternBegin();
   public void onPatternCellAdded(List pattern);
   public void onPatternReset();
   public void onPatternDetected(List pattern);
}
