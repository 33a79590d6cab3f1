/*
 * Clear button of the temperature dialog. It resets the stored temperature to 0.0 for the given
 * kind, empties the label, dismisses the dialog and drops the holder's reference to it.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

class TemperatureClearListener
    implements android.content.DialogInterface.OnClickListener
{

    final CalendarRecordHolder holder;
    /**
     * Chooses which temperature setTemperature writes, and is passed through unchanged.
     */
    final boolean ovulation;

    TemperatureClearListener(CalendarRecordHolder calendarrecordholder, boolean flag)
    {
        holder = calendarrecordholder;
        ovulation = flag;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The label is emptied only when the record reports a change.
        if (holder.dayRecord.setTemperature(0.0D, ovulation))
        {
            holder.temperatureText.setText("");
        }
        dialoginterface.dismiss();
        holder.temperatureDialog = null;
    }
}
