package com.garbenia.moon.lock;

import java.util.List;

public interface PatternCallback {
   public void onPatternBegin();
   public void onPatternDetected(List mPattern);
   public void onPatternReset();
   public void onPatternProgress(List historyPattern);
}
