/*
 * Forwards clicks to the holder's handleClick, skipping a null view.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;

class TabClickListener
    implements android.view.View.OnClickListener
{

    final CalendarRecordHolder holder;

    TabClickListener(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
    }

    @Override
    public void onClick(View view)
    {
        if (view != null)
        {
            holder.handleClick(view);
        }
    }
}
