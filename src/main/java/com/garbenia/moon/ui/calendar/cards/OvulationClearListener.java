/*
 * Clear button of the ovulation dialog. It resets the stored value to 0, empties the label and
 * drops the holder's reference to the dialog.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

class OvulationClearListener
    implements android.content.DialogInterface.OnClickListener
{

    final CalendarRecordHolder holder;

    OvulationClearListener(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The label is emptied only when setAppetite reports that the value changed.
        if (holder.dayRecord.setAppetite(0))
        {
            holder.ovulationTestText.setText("");
        }
        dialoginterface.dismiss();
        // Nulling the field lets the holder know the dialog is gone.
        holder.ovulationDialog = null;
    }
}
