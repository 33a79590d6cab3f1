/*
 * Three non-cyclic WheelViews pick a date between minDate and maxDate. The month and day wheels
 * hold only allowed entries, so their indexes are offsets from firstMonth and firstDay, and the
 * year wheel's index is an offset from the min year; the getSelected methods add these back.
 * refreshWheels builds year, month and day in that order, and onChanged rebuilds the wheels below
 * the one that changed. The rebuilding flag makes onChanged ignore the changes the rebuilds cause
 * themselves.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garbenia.moon.R;
import com.garbenia.moon.ui.calendar.ArrayWheelAdapter;
import com.garbenia.moon.wheelview.WheelChangeListener;
import com.garbenia.moon.wheelview.WheelView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels limited to a date range. Changing the year or the month rebuilds the
 * wheels after it, so only dates inside the range can be picked.
 */
public class DateSelectorWheelView extends RelativeLayout implements WheelChangeListener {

    /**
     * The date the wheels open on; refreshWheels moves it into the range.
     */
    protected Date initDate;

    /**
     * The inflated layout must contain WheelViews with the ids year_wheel, month_wheel and
     * day_wheel.
     */
    protected WheelView yearWheelView;
    protected WheelView monthWheelView;
    protected WheelView dayWheelView;

    /**
     * Bounds keep their time of day. The wheels read only year, month and day from them, but
     * refreshWheels compares full timestamps.
     */
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Value of the first entry on the month wheel (0 = January) and on the day wheel.
     */
    private int firstMonth;
    private int firstDay;
    /**
     * True while wheels are being rebuilt in code, so listener calls from those rebuilds do
     * nothing.
     */
    private boolean rebuilding;

    public DateSelectorWheelView(Context context) {
        super(context);
        initView(context);
    }

    public DateSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DateSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_wheel_date_selector, this, true);
        yearWheelView = (WheelView) findViewById(R.id.year_wheel);
        monthWheelView = (WheelView) findViewById(R.id.month_wheel);
        dayWheelView = (WheelView) findViewById(R.id.day_wheel);

        // Until a range is set, the last hundred years up to today can be picked.
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -100);
        setDateRange(min.getTime(), new Date());

        yearWheelView.setCyclic(false);
        monthWheelView.setCyclic(false);
        dayWheelView.setCyclic(false);
        yearWheelView.addChangingListener(this);
        monthWheelView.addChangingListener(this);
        dayWheelView.addChangingListener(this);

        adjustVisibleItems();
        refreshWheels();
    }

    /**
     * Only the calendar day of each bound counts. Bounds given the wrong way round are swapped.
     */
    public void setDateRange(Date min, Date max) {
        Calendar first = Calendar.getInstance();
        first.setTime(min);
        Calendar last = Calendar.getInstance();
        last.setTime(max);
        // Bounds given the wrong way round are swapped, so the min year is never later than the
        // max year when the year wheel is built.
        if (first.after(last)) {
            Calendar swap = first;
            first = last;
            last = swap;
        }
        // Only stores the bounds; refreshWheels must run afterwards for the wheels to show them.
        minDate = first;
        maxDate = last;
    }

    /**
     * Rebuilds the three wheels from the range and selects initDate, or the nearest bound when
     * initDate is outside the range. Without initDate, today is used.
     */
    public void refreshWheels() {
        Calendar selected = Calendar.getInstance();
        if (initDate != null) {
            selected.setTime(initDate);
        }
        // Compares full timestamps: an initDate later on the max bound's day, but at a later hour,
        // is replaced by the max bound itself.
        if (selected.before(minDate)) {
            selected = (Calendar) minDate.clone();
        } else if (selected.after(maxDate)) {
            selected = (Calendar) maxDate.clone();
        }

        // Set before the year's setCurrentItem so the listener call it causes is ignored;
        // rebuildMonths and rebuildDays run explicitly instead.
        rebuilding = true;
        int minYear = minDate.get(Calendar.YEAR);
        int maxYear = maxDate.get(Calendar.YEAR);
        // Includes both end years: min year Y and max year Y+2 give three entries.
        String[] years = new String[maxYear - minYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(minYear + i);
        }
        yearWheelView.setAdapter(new ArrayWheelAdapter(years));
        yearWheelView.setCurrentItem(selected.get(Calendar.YEAR) - minYear);
        // Months come after the year because getSelectedYear reads the year wheel; days come after
        // months for the same reason.
        rebuildMonths(selected.get(Calendar.MONTH));
        rebuildDays(selected.get(Calendar.DAY_OF_MONTH));
        rebuilding = false;
    }

    /**
     * Called once the wheels exist; subclasses change the rows shown here.
     */
    public void adjustVisibleItems() {
    }

    private int getSelectedYear() {
        return minDate.get(Calendar.YEAR) + yearWheelView.getCurrentItem();
    }

    private int getSelectedMonth() {
        return firstMonth + monthWheelView.getCurrentItem();
    }

    private int getSelectedDay() {
        return firstDay + dayWheelView.getCurrentItem();
    }

    private void rebuildMonths(int month) {
        int year = getSelectedYear();
        // Only the bound years are trimmed: in the min year the list starts at the min month, and
        // in the max year it ends at the max month. A range within one year trims both ends.
        firstMonth = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) : Calendar.JANUARY;
        int lastMonth = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) : Calendar.DECEMBER;
        // Short month names in the default locale, indexed by Calendar month; only indexes 0 to 11
        // are read.
        String[] names = new DateFormatSymbols().getShortMonths();
        String[] months = new String[lastMonth - firstMonth + 1];
        for (int i = 0; i < months.length; i++) {
            months[i] = names[firstMonth + i];
        }
        monthWheelView.setAdapter(new ArrayWheelAdapter(months));
        // Clamps the wanted month into the allowed span, then makes it an index. Example: span
        // March to December (firstMonth 2) and month 0 give index 0, which is March.
        monthWheelView.setCurrentItem(Math.min(Math.max(month, firstMonth), lastMonth) - firstMonth);
    }

    private void rebuildDays(int day) {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        Calendar monthStart = Calendar.getInstance();
        // clear() drops the time fields, so the calendar is exactly the first of the month and
        // getActualMaximum gives its real length, from 28 to 31.
        monthStart.clear();
        monthStart.set(year, month, 1);
        boolean minMonth = year == minDate.get(Calendar.YEAR) && month == minDate.get(Calendar.MONTH);
        boolean maxMonth = year == maxDate.get(Calendar.YEAR) && month == maxDate.get(Calendar.MONTH);
        firstDay = minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH)
                : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[lastDay - firstDay + 1];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.valueOf(firstDay + i);
        }
        dayWheelView.setAdapter(new ArrayWheelAdapter(days));
        // A day beyond the new month's length is clamped: day 31 in a 30-day month selects 30.
        dayWheelView.setCurrentItem(Math.min(Math.max(day, firstDay), lastDay) - firstDay);
    }

    /**
     * A new year can change the months allowed and a new month the days; the picked month and day
     * are kept where the new range allows.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (rebuilding) {
            return;
        }
        rebuilding = true;
        // Read once, before any rebuild, so rebuildDays tries to keep the day picked before this
        // change.
        int day = getSelectedDay();
        if (wheel == yearWheelView) {
            // The month wheel has not been rebuilt yet, so this is still the month picked before
            // the year changed.
            rebuildMonths(getSelectedMonth());
            rebuildDays(day);
        } else if (wheel == monthWheelView) {
            // A change on the day wheel needs no rebuild.
            rebuildDays(day);
        }
        rebuilding = false;
    }

    /**
     * The picked day at midnight.
     */
    public Date getSelectedDate() {
        // clear() drops the time fields, so the result is midnight in the default time zone.
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        return date.getTime();
    }
}
