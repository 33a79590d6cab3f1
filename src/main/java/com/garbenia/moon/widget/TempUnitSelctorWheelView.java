/*
 * Puts the two unit strings on a non-cyclic wheel and keeps celsiusSelected in step with it, both
 * from wheel changes and from setUnit.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garbenia.moon.R;
import com.garbenia.moon.ui.calendar.ArrayWheelAdapter;
import com.garbenia.moon.wheelview.WheelChangeListener;
import com.garbenia.moon.wheelview.WheelView;

/**
 * Two-item unit wheel: index 0 is Celsius and index 1 is Fahrenheit.
 */
public class TempUnitSelctorWheelView extends RelativeLayout implements
		WheelChangeListener {

	String[] units = { "\u00B0C", "\u00B0F" };
	/**
	 * Starts true to match the wheel's initial item 0.
	 */
	private boolean celsiusSelected = true;

	private WheelView unitWheel;

	public TempUnitSelctorWheelView(Context context) {
		super(context);
		initView(context);
	}

	public TempUnitSelctorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TempUnitSelctorWheelView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Same one-wheel layout as the weight unit picker.
		View.inflate(context, R.layout.weight_unit_selector_wheel, this);
		unitWheel = (WheelView) findViewById(R.id.unit);
		unitWheel.setAdapter(new ArrayWheelAdapter(units));
		unitWheel.setCurrentItem(0);
		unitWheel.setCyclic(false);
		unitWheel.addChangingListener(this);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads the wheel's current item rather than newValue, so the flag follows the item the
		// wheel shows.
		celsiusSelected = wheel.getCurrentItem() == 0;
	}

	public boolean isCelsius() {
		return celsiusSelected;
	}

	public void setUnit(boolean celsius) {
		// Sets the flag directly as well as moving the wheel, so isCelsius is right even if the
		// wheel reports no change.
		celsiusSelected = celsius;
		unitWheel.setCurrentItem(celsius ? 0 : 1);
	}
}
