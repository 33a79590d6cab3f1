/*
 * Two independent non-cyclic wheels, period and cycle, loaded by one setData call. Each current
 * value is matched with DaysSelectorWheelView.indexOf, so an unlisted number selects the nearest
 * listed one. getSelectedValues parses both current texts, and the getters expose the wheels so
 * callers can add listeners or colours.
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
 * Period length and cycle length wheels side by side, both of number strings.
 */
public class DoubleDaysSelectorWheelView extends RelativeLayout {

    private WheelView periodWheel;
    private WheelView cycleWheel;

    public DoubleDaysSelectorWheelView(Context context) {
        super(context);
        initView(context);
    }

    public DoubleDaysSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoubleDaysSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_wheel_double_days_selector, this, true);
        // The inflated layout must contain WheelViews with the ids period_wheel and cycle_wheel.
        periodWheel = (WheelView) findViewById(R.id.period_wheel);
        cycleWheel = (WheelView) findViewById(R.id.cycle_wheel);
        periodWheel.setCyclic(false);
        cycleWheel.setCyclic(false);
    }

    public WheelView getPeriodWheel() {
        return periodWheel;
    }

    public WheelView getCycleWheel() {
        return cycleWheel;
    }

    public void setData(String[] periods, String currentPeriod, String[] cycles, String currentCycle) {
        // The wheels are set separately, and nothing here links the period value to the cycle
        // value.
        periodWheel.setAdapter(new ArrayWheelAdapter(periods));
        periodWheel.setCurrentItem(DaysSelectorWheelView.indexOf(periods, currentPeriod));
        cycleWheel.setAdapter(new ArrayWheelAdapter(cycles));
        cycleWheel.setCurrentItem(DaysSelectorWheelView.indexOf(cycles, currentCycle));
    }

    /**
     * Index 0 is the period length and index 1 the cycle length.
     */
    public int[] getSelectedValues() {
        // Both wheels must hold integer strings; with an empty wheel the text is null and parsing
        // throws NumberFormatException.
        return new int[]{Integer.parseInt(periodWheel.getCurrentItemText()),
                Integer.parseInt(cycleWheel.getCurrentItemText())};
    }
}
