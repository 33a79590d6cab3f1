package com.garbenia.moon.ui.calendar.cards;

import java.util.Date;

/**
 * Callbacks from the calendar for highlighting, selecting, changing and resetting dates.
 */
public interface CalendarSelectionListener
{
    public abstract void onCancel();

    public abstract void onDateChanged(Date date);

    public abstract void onDateHighlighted(Date date);

    public abstract void onDateSelected(Date date);

    public abstract boolean onHolderSelected(CalendarRecordHolder calendarrecordholder);

    public abstract void onReset();
}
