/*
 * Wraps one non-cyclic WheelView of number strings. setData loads the strings and selects the
 * closest match for a given value through indexOf, which DoubleDaysSelectorWheelView also uses.
 * getSelectedValue parses the current text back into an int.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garbenia.moon.R;
import com.garbenia.moon.ui.calendar.ArrayWheelAdapter;
import com.garbenia.moon.wheelview.WheelView;

/**
 * One wheel of day counts given as number strings, such as "2".."14".
 */
public class DaysSelectorWheelView extends RelativeLayout {

    private WheelView daysWheel;

    public DaysSelectorWheelView(Context context) {
        super(context);
        initView(context);
    }

    public DaysSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DaysSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_wheel_days_selector, this, true);
        // The inflated layout must contain a WheelView with id days_wheel.
        daysWheel = (WheelView) findViewById(R.id.days_wheel);
        daysWheel.setCyclic(false);
    }

    /**
     * Shows items and selects current; see indexOf for a current value that is not listed.
     */
    public void setData(String[] items, String current) {
        daysWheel.setAdapter(new ArrayWheelAdapter(items));
        daysWheel.setCurrentItem(indexOf(items, current));
    }

    public int getSelectedValue() {
        // Assumes the wheel holds integer strings. With no items the text is null, and
        // Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(daysWheel.getCurrentItemText());
    }

    /**
     * Index of current in items. A number that is not listed gives the nearest listed number, so
     * a value above the last item selects the last one; anything else gives 0.
     */
    static int indexOf(String[] items, String current) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                return i;
            }
        }
        // Example: items "2" to "14" and current "20" select index 12, the last item. Only a
        // strictly smaller distance replaces the best, so a tie keeps the earlier item: items "3"
        // and "5" with current "4" give index 0.
        int nearest = 0;
        try {
            int value = Integer.parseInt(current);
            int best = Integer.MAX_VALUE;
            for (int i = 0; i < items.length; i++) {
                int distance = Math.abs(Integer.parseInt(items[i]) - value);
                if (distance < best) {
                    best = distance;
                    nearest = i;
                }
            }
        } catch (NumberFormatException e) {
            // A current value that is not a number, or any item that is not, sends the whole
            // search to index 0.
            nearest = 0;
        }
        return nearest;
    }
}
