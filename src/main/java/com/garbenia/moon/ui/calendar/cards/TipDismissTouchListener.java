/*
 * Hides the holder's tip on any touch of the view it is attached to.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.MotionEvent;
import android.view.View;

class TipDismissTouchListener
    implements android.view.View.OnTouchListener
{

    final CalendarRecordHolder holder;

    TipDismissTouchListener(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        holder.hideTip();
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
