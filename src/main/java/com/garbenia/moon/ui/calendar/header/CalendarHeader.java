/*
 * Writes the bound day's date and state into the app bar's TextView. attach supplies the activity,
 * used for string lookup, and the view; bindDay supplies the record; refresh combines them. reload
 * fetches the record again by its date, so edits made elsewhere appear without a new bindDay call.
 */
package com.garbenia.moon.ui.calendar.header;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;

import java.text.DateFormat;

/**
 * Fills the Today tab's app bar, the entry to the record screen, with the selected day: its date
 * and whether it is a period or a fertile day.
 */
public class CalendarHeader {

    private FragmentActivity activity;
    private TextView barText;
    private DayRecord day;

    /**
     * Must run before the first refresh. The app bar is the TextView R.id.app_bar.
     */
    public void attach(FragmentActivity activity, View appBar) {
        this.activity = activity;
        this.barText = (TextView) appBar;
    }

    public void bindDay(DayRecord day) {
        this.day = day;
    }

    /**
     * Shows the bound day. Nothing is shown before attach and bindDay.
     */
    public void refresh(boolean first) {
        if (barText == null || day == null) {
            return;
        }
        // Period takes priority over fertile, so a day that is both shows the period string. A day
        // that is neither shows the general record string.
        int state = R.string.main_header_record;
        if (day.isPeriod()) {
            state = R.string.main_header_period;
        } else if (day.isFertile()) {
            state = R.string.main_header_fertile;
        }
        // Uses the medium date style in the locale from BloodMagicApplication.getLocale, not
        // necessarily the device default.
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM,
                BloodMagicApplication.getLocale()).format(day.getDate());
        barText.setText(date + " · " + activity.getString(state));
    }

    /**
     * Reads the bound day again after the records changed elsewhere, and shows it.
     */
    public void reload() {
        if (day != null) {
            // Swaps the held record for a newly read one with the same date, so the flags that
            // refresh checks are current.
            day = DayRecord.fromDate(day.getDate());
        }
        refresh(false);
    }
}
