/*
 * Reacts to calendar card events for CalRecordHolderActivity. Only the dismiss and detail
 * callbacks act, and both finish the activity; date, day and highlight events are ignored.
 */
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
    public void onDateChanged(final Date month) {
    }

    @Override
    public void onDateHighlighted(final Date date) {
    }

    /**
     * Returns result code 1 with the action "display_calendar", so the caller can tell a dismiss
     * apart from a plain close. The date argument is not used.
     */
    @Override
    public void onDismissClicked(final Date date) {
        Intent intent = new Intent();

        intent.setAction("display_calendar");
        activity.setResult(1, intent);
        activity.finish();
    }

    @Override
    public void onDayClicked() {
    }

    /**
     * Finishes without calling setResult, so the caller gets whatever result was set before this.
     */
    @Override
    public void onDetailClicked() {
        activity.finish();
    }

    /**
     * Always returns true, whatever holder is passed.
     */
    @Override
    public boolean onHolderSelected(final CalendarRecordHolder holder) {
        return true;
    }
}
