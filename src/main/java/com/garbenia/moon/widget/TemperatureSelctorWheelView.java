/*
 * Two-wheel temperature picker: one wheel lists whole degrees, 95 to 109 Fahrenheit or 35 to 43
 * Celsius, the other tenths .0 to .9 with a unit suffix. onChanged keeps wholeText and
 * decimalIndex in step with the wheels, and getTemperature adds them. The unit comes from
 * CarrierPreferenceChecker at construction and setUnits switches it by rebuilding both wheels;
 * setCurrentTemperature moves the wheels to a given reading.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garbenia.moon.R;
import com.garbenia.moon.ui.calendar.ArrayWheelAdapter;
import com.garbenia.moon.utils.CarrierPreferenceChecker;
import com.garbenia.moon.utils.DeviceUtils;
import com.garbenia.moon.wheelview.WheelChangeListener;
import com.garbenia.moon.wheelview.WheelView;

import java.util.Arrays;
import java.util.List;

public class TemperatureSelctorWheelView extends RelativeLayout implements
		WheelChangeListener {

	private static final String TAG = "TemperatureSelctorWheelView";

	com.garbenia.moon.wheelview.WheelAdapter wheelAdapter;

	WheelView wholeWheel, decimalWheel;

	String wholeText;
	int decimalIndex;
	private WheelView unusedWheel;

	Integer[] wholeValues, celsiusValues = { 35, 36, 37, 38, 39, 40, 41, 42, 43 }, fahrenheitValues = { 95,
			96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109 };

	String[] decimalLabels = new String[10];
	Integer[] decimalValues = new Integer[10];

	private int unitType = 1;
	private boolean useCelsius = false;
	List wholeList, decimalList;

	public TemperatureSelctorWheelView(Context context) {
		super(context);
		useCelsius = CarrierPreferenceChecker.useCelsius();
		initView(context);
	}

	public TemperatureSelctorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		useCelsius = CarrierPreferenceChecker.useCelsius();
		initView(context);
	}

	public TemperatureSelctorWheelView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		useCelsius = CarrierPreferenceChecker.useCelsius();
		initView(context);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.whole:
			// An empty item text is ignored, so the last valid whole value stays.
			String value = wholeWheel.getCurrentItemText();
			if (!TextUtils.isEmpty(value)) {
				wholeText = value;
			}
			break;

		case R.id.decimal:
			decimalIndex = decimalWheel.getCurrentItem();
			break;
		}

	}

	public double getTemperature() {
		// decimalValues[i] equals i, so the index is the tenths digit; wholeText "36" with index 8
		// gives 36 + 8/10 = 36.8.
		Double decimalVal = new Double(decimalValues[decimalIndex]);
		double wholeVal = Double.valueOf(wholeText);
		return wholeVal + decimalVal / 10;
	}

	public void setCurrentTemperature(double temper) {
		Double tempe = new Double(temper);
		// Zero or negative readings change nothing.
		if (tempe > 0) {
			int whole = tempe.intValue();
			// Tenths are rounded, so 36.75 gives 8; 36.97 gives 10, which has no wheel entry, so
			// the decimal wheel stays put.
			int decimal = (int) Math.round((tempe - whole) * 10);
			if (wholeList == null) {
				wholeList = Arrays.asList(wholeValues);
			}
			// Readings outside the current unit's range leave the whole wheel unchanged.
			if (wholeList.contains(whole)) {
				int index = wholeList.indexOf(whole);
				// Only wheel positions move here; getTemperature reads wholeText and decimalIndex,
				// which onChanged updates.
				wholeWheel.setCurrentItem(index);
			}

			if (decimalList == null) {
				decimalList = Arrays.asList(decimalValues);
			}

			if (decimalList.contains(decimal)) {
				int index = decimalList.indexOf(decimal);
				decimalWheel.setCurrentItem(index);
			}
		}
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.temperature_selector_wheel, this, true);

		// unitType only picks the starting whole-degree position in setupWheels.
		unitType = DeviceUtils.getCarrierType(context);

		setupWheels();

	}

	private void setupWheels() {

		String units;

		if (!useCelsius) {
			units = "F";
			wholeValues = fahrenheitValues;
		} else {
			wholeValues = celsiusValues;
			units = "\u00B0C";
		}

		for (int i = 0; i < 10; ++i) {
			String decimal = String.valueOf(i);
			// Labels read like ".5F" or ".5°C", with decimalValues holding the matching digit 0 to
			// 9.
			decimalLabels[i] = ".".concat(decimal).concat(units);
			decimalValues[i] = i;
		}

		wholeWheel = (WheelView) findViewById(R.id.whole);
		wholeWheel.setAdapter(new ArrayWheelAdapter(wholeValues));

		decimalWheel = (WheelView) findViewById(R.id.decimal);
		decimalWheel.setAdapter(new ArrayWheelAdapter(decimalLabels));

		if (unitType == 2) {
			// decimalLabels.length is 10, so the start index is 5 when getCarrierType returned 2
			// and 1 otherwise: 100 or 96 in Fahrenheit, 40 or 36 in Celsius.
			wholeWheel.setCurrentItem((decimalLabels.length / 2));
		} else {
			wholeWheel.setCurrentItem((decimalLabels.length / 2) - 4);
		}
		// Seeded directly so getTemperature has a whole value before any wheel change.
		wholeText = wholeWheel.getCurrentItemText();

		if (!useCelsius) {
			decimalWheel.setCurrentItem(0);
		} else {
			// Celsius starts at .8 and records index 8, so with start index 1 the first reading is
			// 36.8.
			decimalWheel.setCurrentItem(8);
			decimalIndex = 8;
		}

		wholeWheel.setCyclic(false);
		decimalWheel.setCyclic(false);

		wholeWheel.addChangingListener(this);
		decimalWheel.addChangingListener(this);
	}

	/**
	 * Rebuilds both adapters and resets the wheels to their default positions. The whole-degree
	 * lookup list is dropped, so setCurrentTemperature looks in the new unit's values.
	 */
	public void setUnits(boolean celsius) {
		useCelsius = celsius;
		wholeList = null;
		setupWheels();
	}
}
