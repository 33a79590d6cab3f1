/*
 * Maps a date to a reporting stage number from period-tracking data, for the batch "stage"
 * parameter.
 */
package com.garbenia.infoc.imp;

import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;

import java.util.Date;

public class ReportStage {

  public static int STAGE_1 = 1;
  public static int STAGE_2 = 2;
  public static int STAGE_3 = 3;
  public static int STAGE_4 = 4;
  public static int STAGE_5 = 5;
  public static int STAGE_6 = 6;

  /**
   * Tests run in order and the first match wins; without an open period the result is 2 for any
   * date.
   */
  public static int stageFor(Date date) {
    if (!DataManager.getInstance().hasOpenPeriod()) {
      return STAGE_2;
    }

    DayRecord dayRecord = DayRecord.fromDate(date);
    if (dayRecord.isOvulationDay()) {
      return STAGE_3;
    }

    if (dayRecord.isPeriod()) {
      return STAGE_1;
    }

    if (dayRecord.isLatePeriod()) {
      return STAGE_4;
    }

    if (dayRecord.isFertile()) {
      return STAGE_5;
    }

    return STAGE_6;
  }

}
