/*
 * Turns selection events from calendar record cards into calls on ClaendarRecordFragment. Date
 * events become selectDate calls. Day and detail clicks go to the fragment's listener with codes 1
 * and 11, and only when a listener is set.
 */
package com.garbenia.moon.ui;

import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.calendar.cards.CalendarRecordHolder;
import com.garbenia.moon.ui.calendar.cards.CalendarSelectionListener;

import java.util.Date;

class CalendarRecordCallback implements CalendarSelectionListener {

    final ClaendarRecordFragment fragment;

    CalendarRecordCallback(ClaendarRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(Date date) {
        fragment.selectDate(date, true, false, false);
    }

    @Override
    public void onDateHighlighted(Date date) {
        // Highlighting selects the day after the given date, and dismissing selects the day
        // before; both pass true as the last selectDate flag, unlike a plain date change.
        Date date1 = DateUtils.addDays(date, 1);
        fragment.selectDate(date1, true, false, true);
    }

    @Override
    public void onDismissClicked(Date date) {
        Date date1 = DateUtils.addDays(date, -1);
        fragment.selectDate(date1, true, false, true);
    }

    @Override
    public boolean onHolderSelected(CalendarRecordHolder item) {
        // Every holder selection is accepted.
        return true;
    }

    @Override
    public void onDayClicked() {
        if (fragment.listener != null) {
            fragment.listener.onSelected(1);
        }
    }

    @Override
    public void onDetailClicked() {
        if (fragment.listener != null) {
            fragment.listener.onDeselected(11);
        }
    }
}
