/*
 * Save button of the ovulation dialog. It reads the wheel's selected index, stores it in the day
 * record with setAppetite, and shows the matching label for index 1 or 2.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

import com.garbenia.moon.R;
import com.garbenia.moon.widget.OvuationSelctorWheelView;

class OvulationSelectListener
    implements android.content.DialogInterface.OnClickListener
{

    final CalendarRecordHolder holder;
    final OvuationSelctorWheelView wheel;

    OvulationSelectListener(CalendarRecordHolder calendarrecordholder, OvuationSelctorWheelView ovuationselctorwheelview)
    {
        holder = calendarrecordholder;
        wheel = ovuationselctorwheelview;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index passed in is replaced by the wheel's selected index.
        i = wheel.getSelectedIndex();
        // Index 0 is never saved. Any index above 2 is saved, but the label is left as it was.
        if (i > 0 && holder.dayRecord.setAppetite(i))
        {
            if (i == 1)
            {
                holder.ovulationTestText.setText(R.string.first_ovuation);
                return;
            }
            if (i == 2)
            {
                holder.ovulationTestText.setText(R.string.second_ovulation);
                return;
            }
        }
    }
}
