/*
 * Single wheel offering KG and LB, tracking the choice in a flag where index 0 means kilograms and
 * any other index pounds. The wheel change listener updates the flag, and setUnit moves the wheel
 * and sets the flag together, so isKilogram answers for either path.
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

public class WeightUnitSelctorWheelView extends RelativeLayout implements
		WheelChangeListener {

	/**
	 * Order matters: onChanged and setUnit treat index 0 as KG and 1 as LB.
	 */
	String[] units = { "KG", "LB" };
	/**
	 * The wheel starts on KG.
	 */
	private boolean kilogramsSelected = true;

	private WheelView unitWheel;

	public WeightUnitSelctorWheelView(Context context) {
		super(context);
		initView(context);
	}

	public WeightUnitSelctorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WeightUnitSelctorWheelView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.weight_unit_selector_wheel, this);
		
		unitWheel = (WheelView) findViewById(R.id.unit);

		unitWheel.setAdapter(new ArrayWheelAdapter(units));

		unitWheel.setCurrentItem(0);

		unitWheel.setCyclic(false);

		unitWheel.addChangingListener(this);

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {

		case R.id.unit:

			int selected = wheel.getCurrentItem();
			kilogramsSelected = selected == 0;
			break;
		}

	}

	public boolean isKilogram() {
		return kilogramsSelected;
	}

	public void setUnit(boolean kilogram) {
		kilogramsSelected = kilogram;
		// The flag is assigned directly, so isKilogram reflects this call without waiting on the
		// wheel's change event.
		unitWheel.setCurrentItem(kilogram ? 0 : 1);
	}
}
