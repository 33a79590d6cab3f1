/*
 * Supplies the items of a date picker wheel. Fixed date and label pairs are built once in the
 * constructor, kept in two parallel lists and served by index. The wheel reads the count and
 * labels, and the caller maps the chosen index back to a Date through getDate.
 */
package com.garbenia.moon.activity;

import android.content.Context;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.wheelview.WheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class DateWheelAdapter implements WheelAdapter {

    private Context context;
    private Date today;
    /**
     * dates and labels must stay the same length and order, because an index into one is used to
     * read the other.
     */
    private List dates = new ArrayList();
    private List labels = new ArrayList();

    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd", BloodMagicApplication.getLocale());
    SimpleDateFormat compactDateFormat = new SimpleDateFormat("MMMdd", BloodMagicApplication.getLocale());

    public DateWheelAdapter(final Context context) {
        this.context = context;
        today = new Date();

        // The Chinese check uses the resources' configuration locale, while both formatters use
        // the application locale.
        final Locale locale = context.getResources().getConfiguration().locale;

        // i runs from 15 down to 1, so the first 15 entries are today-15 through today-1, oldest
        // first.
        for (int i = 15; i > 0; i--) {
            Date date = DateUtils.addDays(today, -i);
            dates.add(date);

            if (locale.getLanguage().compareToIgnoreCase("zh") == 0) {
                labels.add(compactDateFormat.format(date).toString());
            } else {
                labels.add(monthDayFormat.format(date).toString());
            }
        }

        // today lands at index 15. The relative entries that follow repeat some dates; for
        // example, today-7 also appears at index 8.
        dates.add(today);
        labels.add(context.getString(R.string.engery_input_date_today));

        dates.add(DateUtils.addDays(today, -7));
        labels.add(context.getString(R.string.before_one_week));

        dates.add(DateUtils.addDays(today, -14));
        labels.add(context.getString(R.string.before_two_week));

        dates.add(DateUtils.addDays(today, -21));
        labels.add(context.getString(R.string.before_three_week));

        dates.add(DateUtils.addDays(today, -30));
        labels.add(context.getString(R.string.before_one_month));

        dates.add(DateUtils.addDays(today, -60));
        labels.add(context.getString(R.string.before_two_month));

        dates.add(DateUtils.addDays(today, -90));
        labels.add(context.getString(R.string.before_three_month));

        // The last entry, at index 22, has a null date, so getDate returns null for it and callers
        // must handle that.
        dates.add(null);
        labels.add(context.getString(R.string.before_queding));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public String getItemLabel(int index) {
        return (String) labels.get(index);
    }

    @Override
    public int getVisibleItemCount() {
        return 8;
    }

    @Override
    public String getItemText(int index) {
        return getItemLabel(index);
    }

    public Date getDate(int index) {
        return (Date) dates.get(index);
    }
}
