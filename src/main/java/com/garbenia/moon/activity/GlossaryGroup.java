/*
 * Holds one glossary entry: a kind and a list of day records, plus a formatter that turns the
 * records into a date-range label through the activity's monthDayFormat. findLastConsecutive walks
 * forward from an index while each next record's time is exactly 86,400,000 ms, one day, later.
 * Period and fertile groups show one run, and other groups can show two runs joined by "  &  ".
 */
package com.garbenia.moon.activity;

import com.garbenia.moon.cache.DayRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * kind defaults to KIND_PERIOD. Date runs are found only between adjacent records in ascending
 * order, exactly one day apart.
 */
class GlossaryGroup
{
  public static final int KIND_PERIOD = 0;
  public static final int KIND_FERTILE = 1;
  public static final int KIND_OTHER = 2;
  final GlossaryActivity activity;
  public int kind;
  public List<DayRecord> records;
  
  GlossaryGroup(GlossaryActivity activity)
  {
    this.activity = activity;
    this.kind = KIND_PERIOD;
    this.records = new ArrayList<>();
  }
  
  // Returns the index of the last record in the run of consecutive days starting at the given index
  private int findLastConsecutive(int index)
  {
    while ((index < this.records.size() - 1) && (((DayRecord)this.records.get(index)).getDate().getTime() + 86400000L == ((DayRecord)this.records.get(index + 1)).getDate().getTime())) {
      index++;
    }
    return index;
  }
  
  public String formatDateRange()
  {
    int i = 0;
    String str1;
    // Only non-period, non-fertile groups look past the first run; for records on the 1st to 3rd
    // and the 10th to 11th, the label is the 1st to the 3rd, then "  &  ", then the 10th to the
    // 11th.
    if ((this.kind != KIND_PERIOD) && (this.kind != KIND_FERTILE))
    {
      if (0 < this.records.size())
      {
        String str2 = this.activity.monthDayFormat.format(((DayRecord)this.records.get(0)).getDate());
        i = findLastConsecutive(0);
        str1 = str2 + "-" + this.activity.monthDayFormat.format(((DayRecord)this.records.get(i)).getDate());
      }
      else
      {
        str1 = "";
      }
      // i now points at the record just after the first run; with no records it becomes 1, falls
      // outside the list, and the result stays "".
      i++;
      if ((i >= 0) && (i < this.records.size()))
      {
        String str2 = str1 + "  &  ";
        String str3 = this.activity.monthDayFormat.format(((DayRecord)this.records.get(i)).getDate());
        int j = findLastConsecutive(i);
        str1 = str2 + str3 + "-" + this.activity.monthDayFormat.format(((DayRecord)this.records.get(j)).getDate());
      }
    }
    else
    {
      str1 = this.activity.monthDayFormat.format(((DayRecord)this.records.get(0)).getDate()) + "-"
          + this.activity.monthDayFormat.format(((DayRecord)this.records.get(findLastConsecutive(0))).getDate());
    }
    return str1;
  }
}
