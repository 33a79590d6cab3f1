/*
 * Two-wheel weight picker: whole units from 44 to 439 lb or 20 to 199 kg, plus tenths .0 to .9
 * with a unit suffix, using the temperature selector's layout for its whole and decimal wheels.
 * onChanged tracks the whole text and decimal index and getWeight adds them. setCurrentWeight
 * moves both wheels and both fields to a given weight, and setUnits rebuilds the wheels for the
 * other unit.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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

public class WeightSelctorWheelView extends RelativeLayout implements
		WheelChangeListener {

	private static final String TAG = "WeightSelctorWheelView";

	com.garbenia.moon.wheelview.WheelAdapter wheelAdapter;

	WheelView wholeWheel, decimalWheel;

	String wholeText, decimalText;
	/**
	 * Sized to the ranges filled in setupWheels: 396 = 440 − 44 pound values and 180 = 200 − 20
	 * kilogram values.
	 */
	Integer[] wholeValues, wholeValuesKg = new Integer[180], wholeValuesLb = new Integer[396];

	String[] labels, kgLabels = { ".0kg", ".1kg", ".2kg", ".3kg", ".4kg",
			".5kg", ".6kg", ".7kg", ".8kg", ".9kg" }, lbLabels = { ".0lb",
			".1lb", ".2lb", ".3lb", ".4lb", ".5lb", ".6lb", ".7lb", ".8lb",
			".9lb" };
	/**
	 * Parallel to the label arrays by index; getWeight adds the entry at decimalIndex directly.
	 */
	Double[] decimalValues = { 0.0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9 };
	int decimalIndex;

	boolean useKilograms = false;
	int unitType;
	private WheelView unusedWheel;
	List wholeList, decimalList;

	public WeightSelctorWheelView(Context context) {
		super(context);
		useKilograms = CarrierPreferenceChecker.useKilograms();
		initView(context);
	}

	public WeightSelctorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		useKilograms = CarrierPreferenceChecker.useKilograms();
		initView(context);
	}

	public WeightSelctorWheelView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		useKilograms = CarrierPreferenceChecker.useKilograms();
		initView(context);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.whole:
			String value = wholeWheel.getCurrentItemText();
			// An empty item text is ignored, keeping the last whole value.
			if (!TextUtils.isEmpty(value)) {
				wholeText = value;
			}
			break;

		case R.id.decimal:

			decimalIndex = decimalWheel.getCurrentItem();
			break;
		}

	}

	public double getWeight() {
		// For example wholeText "72" with decimalIndex 3 gives 72 + 0.3 = 72.3.
		double value = Double.valueOf(wholeText);
		Double decimal = decimalValues[decimalIndex];
		return value + decimal;
	}

	public void setCurrentWeight(double weight) {
		Double wl = new Double(weight);
		Log.v(TAG, "weight :: " + weight);
		// Zero or negative weights change nothing; intValue truncates the rest toward zero.
		if (wl > 0) {
			int whole = wl.intValue();

			// The fraction is rounded to hundredths and must equal a decimalValues entry: 65.3
			// gives 0.3 and index 3, while 65.25 gives 0.25, which matches nothing and leaves the
			// decimal wheel alone.
			double decimal = (double) Math.round((wl - whole) * 100) / 100;
			if (wholeList == null && wholeValues != null) {
				wholeList = Arrays.asList(wholeValues);
			}
			// Whole values outside the current range leave the whole wheel and wholeText
			// unchanged.
			if (wholeList.contains(whole)) {
				int index = wholeList.indexOf(whole);
				wholeWheel.setCurrentItem(index);

				// The fields are assigned along with the wheels, so getWeight returns the value
				// just set.
				wholeText = String.valueOf(whole);
			}

			if (decimalList == null) {
				decimalList = Arrays.asList(decimalValues);
			}

			if (decimalList.contains(decimal)) {
				int index = decimalList.indexOf(decimal);
				decimalWheel.setCurrentItem(index);
				decimalIndex = index;
			}
		}
	}

	private void initView(Context context) {

		unitType = DeviceUtils.getCarrierType(context);
		// The shared layout supplies the whole and decimal wheel ids.
		LayoutInflater.from(context).inflate(R.layout.temperature_selector_wheel, this, true);

		setupWheels();
	}

	private void setupWheels() {

		if (!useKilograms) {
			// pounds: 44 to 439
			for (int i = 44; i < 440; ++i) {
				// Index = value − 44, so index 0 is 44 lb and index 395 is 439 lb.
				wholeValuesLb[i - 44] = i;
			}
			wholeValues = wholeValuesLb;
			labels = lbLabels;

		} else {

			// kilograms: 20 to 199
			for (int i = 20; i < 200; ++i) {
				wholeValuesKg[i - 20] = i;
			}
			wholeValues = wholeValuesKg;
			labels = kgLabels;

		}

		wholeWheel = (WheelView) findViewById(R.id.whole);
		wholeWheel.setAdapter(new ArrayWheelAdapter(wholeValues));

		decimalWheel = (WheelView) findViewById(R.id.decimal);
		decimalWheel.setAdapter(new ArrayWheelAdapter(labels));

		// Index 28 starts the wheel at 72 lb or 48 kg.
		wholeWheel.setCurrentItem(28);

		wholeText = wholeWheel.getCurrentItemText();

		decimalWheel.setCurrentItem(0);

		wholeWheel.setCyclic(false);
		decimalWheel.setCyclic(false);

		wholeWheel.addChangingListener(this);
		decimalWheel.addChangingListener(this);
	}

	public void setUnits(boolean kg) {
		useKilograms = kg;
		// The whole-unit lookup list is rebuilt from the new unit's values.
		wholeList = null;
		setupWheels();
	}
}
