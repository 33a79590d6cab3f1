/*
 * Lets the user pick a time of day on two non-cyclic wheels, hours 00–23 and minutes 00–59, with
 * two-digit zero-padded labels. Each constructor allocates the label arrays, and initView then
 * fills them and binds the wheels; the wheels start at hour 12 and minute 00. getSelectedTime
 * reads both wheels' current positions at call time rather than the values that onChanged tracks.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.wellavio.daily.R;
import com.garbenia.moon.ui.calendar.ArrayWheelAdapter;
import com.garbenia.moon.wheelview.WheelChangeListener;
import com.garbenia.moon.wheelview.WheelView;

import java.util.List;

public class PillTimeSelctorWheelView extends RelativeLayout implements WheelChangeListener {


    WheelView hourWheel;
    WheelView minuteWheel;

    String[] hourLabels;
    String[] minuteLabels;

    Integer[] minuteValues;

    ArrayWheelAdapter adapter;

    List hourList;
    List minuteList;
    int selectedMinute;
    String selectedHour;

    private WheelView spareWheel;

    public PillTimeSelctorWheelView(Context context) {
        super(context);
        // initView writes into these arrays, so each constructor must allocate them before calling
        // it.
        hourLabels =  new String[24];
        minuteLabels = new String[60];
        minuteValues = new Integer[60];
        initView(context);
    }

    public PillTimeSelctorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hourLabels =  new String[24];
        minuteLabels = new String[60];
        minuteValues = new Integer[60];
        initView(context);
    }

    public PillTimeSelctorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hourLabels =  new String[24];
        minuteLabels = new String[60];
        minuteValues = new Integer[60];
        initView(context);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int id = wheel.getId();
        switch (id) {
            case R.id.hour_wheel:
                String curHour = hourWheel.getCurrentItemText();
                // An empty text leaves the previously selected hour in place.
                if(!TextUtils.isEmpty(curHour)){
                    selectedHour = curHour;
                }
                break;
            case R.id.minute_wheel:
                // Stores the position, which equals the minute because the labels are filled in
                // order starting from 0.
                selectedMinute = minuteWheel.getCurrentItem();
                break;
        }
    }

    public void setCurrentTemperature(double head){

    }

    public int[] getSelectedTime(){
        int minute = minuteWheel.getCurrentItem();
        int hour = hourWheel.getCurrentItem();
        // The labels are parsed back to numbers, which drops the padding: position 7 on the hour
        // wheel gives "07" and then 7.
        return new int[]{Integer.valueOf(hourLabels[hour]), Integer.valueOf(minuteLabels[minute])};
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_wheel_time_selector, this, true);

        for(int i = 0; i < 60; i++){

            minuteValues[i] = i;
             // Single digits get a leading zero, so 5 becomes "05" and every label has two
             // characters.
             if(i < 10){
                 minuteLabels[i] = "0" + String.valueOf(i);
             }else{
                 minuteLabels[i] = String.valueOf(i);
             }
        }
        for(int j = 0; j < 24; j++){
            if(j < 10){
                hourLabels[j] = "0" + String.valueOf(j);
            }else{
                hourLabels[j] = String.valueOf(j);
            }
        }

        hourWheel = (WheelView) findViewById(R.id.hour_wheel);
        hourWheel.setAdapter(new ArrayWheelAdapter(hourLabels));
        minuteWheel = (WheelView) findViewById(R.id.minute_wheel);
        minuteWheel.setAdapter(new ArrayWheelAdapter(minuteLabels));

        // 24 / 2 = 12, so the hour wheel opens at "12".
        hourWheel.setCurrentItem(hourLabels.length / 2);
        selectedHour = hourWheel.getCurrentItemText();
        minuteWheel.setCurrentItem(0);
        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);
        // The listeners are added last, after the starting positions are set, so the setup calls
        // cannot reach onChanged.
        hourWheel.addChangingListener(this);
        minuteWheel.addChangingListener(this);
    }
}
