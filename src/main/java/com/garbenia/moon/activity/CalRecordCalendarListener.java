package com.garbenia.moon.activity;

import android.content.Intent;

import com.garbenia.moon.ui.calendar.cards.CalendarRecordHolder;
import com.garbenia.moon.ui.calendar.cards.CalendarSelectionListener;

import java.util.Date;

class CalRecordCalendarListener implements CalendarSelectionListener {
    /**
     * Field for the enclosing CalRecordHolderActivity.
     */
    final CalRecordHolderActivity activity;

    /**
     * Constructs an instance of the calendar listener.
     *
     * @param activity the enclosing CalRecordHolderActivity
     */
    CalRecordCalendarListener(final CalRecordHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthChanged(final Date month) {
    }

    @Override
    public void onDateSelected(final Date date) {
    }

    @Override
    public void onDateConfirmed(final Date date) {
        Intent intent = new Intent();

        intent.setAction("display_calendar");
        activity.setResult(1, intent);
        activity.finish();
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
        activity.finish();
    }

    @Override
    public boolean isSelectable(final CalendarRecordHolder holder) {
        return true;
    }
}
