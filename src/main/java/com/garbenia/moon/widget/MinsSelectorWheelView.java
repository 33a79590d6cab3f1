/*
 * Fills a non-cyclic wheel with the minute values and reads the chosen one back through the
 * wheel's current index.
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
 * One wheel of minutes, 5 to 120 in steps of 5.
 */
public class MinsSelectorWheelView extends RelativeLayout {

    private static final int STEP = 5;
    private static final int MAX_MINS = 120;

    private WheelView minsWheel;
    /**
     * Holds MAX_MINS / STEP = 24 entries, so the division must stay exact for the last value to
     * equal MAX_MINS.
     */
    private Integer[] minutes = new Integer[MAX_MINS / STEP];

    public MinsSelectorWheelView(Context context) {
        super(context);
        initView(context);
    }

    public MinsSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MinsSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_wheel_mins_selector, this, true);
        for (int i = 0; i < minutes.length; i++) {
            // Index i holds (i + 1) * 5, so index 0 is 5 and index 23 is 120, with no entry for 0.
            minutes[i] = (i + 1) * STEP;
        }
        minsWheel = (WheelView) findViewById(R.id.mins_wheel);
        minsWheel.setAdapter(new ArrayWheelAdapter(minutes));
        minsWheel.setCyclic(false);
    }

    public int getMins() {
        // The wheel's index maps straight into minutes because the adapter shows this same array.
        return minutes[minsWheel.getCurrentItem()];
    }
}
