/*
 * Date wheel whose selectable range covers birthdays from 99 years ago to last year, with fewer
 * visible rows on narrow screens.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.wheelview.WheelChangeListener;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 展示生日的时间
 * <p>
 * 属性配置：生日的年龄范围
 *
 */
public class BirthdaySelectorWheelView extends DateSelectorWheelView implements WheelChangeListener {

    private final String tag = "PfpsDateWheelView";

    public BirthdaySelectorWheelView(Context context) {
        super(context);
    }

    public BirthdaySelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BirthdaySelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setInitDate(Date date) {
        // initDate is an inherited field, and refreshWheels runs only after both it and the range
        // below are set.
        initDate = date;

        // With current year Y, the range runs from 1 January of Y - 99 to 31 December of Y - 1, so
        // no date in the current year can be chosen.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 99);
        minDate.set(Calendar.MONTH, Calendar.JANUARY);
        minDate.set(Calendar.DATE, 1);

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - 1);
        maxDate.set(Calendar.MONTH, Calendar.DECEMBER);
        maxDate.set(Calendar.DATE, 31);

        setDateRange(minDate.getTime(), maxDate.getTime());

        refreshWheels();
    }


    @Override
    public void adjustVisibleItems() {
        // Below a screen width of 320, as DimensionUtils reports it, each of the three wheels
        // shows 3 rows; on wider screens this method changes nothing.
        if (DimensionUtils.getScreenWidth() < 320) {
            yearWheelView.setVisibleItems(3);
            dayWheelView.setVisibleItems(3);
            monthWheelView.setVisibleItems(3);
        }
    }


}
