package com.garbenia.moon.ui.calendar.cards;

import java.util.Date;

/**
 * Callbacks from the record holder: taps on the day header, the detail panel and the dismiss
 * button, plus date changes.
 */
public interface CalendarSelectionListener
{
    public abstract void onDayClicked();

    public abstract void onDateChanged(Date date);

    public abstract void onDateHighlighted(Date date);

    public abstract void onDismissClicked(Date date);

    public abstract boolean onHolderSelected(CalendarRecordHolder calendarrecordholder);

    public abstract void onDetailClicked();
}
