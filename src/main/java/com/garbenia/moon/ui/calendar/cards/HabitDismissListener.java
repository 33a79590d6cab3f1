/*
 * Dismiss listener for the holder's habit dialog. It reports the record's flags under the
 * "bmagic_habit_re" event, then redraws the holder's clip image and percent text from the day
 * record.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;

class HabitDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final CalendarRecordHolder holder;

    HabitDismissListener(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        (new InfocReporter("bmagic_habit_re")).put("val", holder.dayRecord.getFlags()).report();
        int percent = holder.dayRecord.getFlagPercent();
        // Same inverse mapping as the card: a percent of 75 sets a clip rate of 25 and the text
        // "75".
        holder.clipImage.setClipRate(100 - holder.dayRecord.getFlagPercent());
        holder.clipRateText.setText((new StringBuilder()).append("").append(percent).toString());
    }
}
