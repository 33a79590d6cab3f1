/*
 * Applies the unit chosen on the temperature picker. It updates the settings label, stores 0 for
 * Celsius or 1 for Fahrenheit, and then posts a change through DataManager.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

import com.garbenia.moon.R;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.widget.TempUnitSelctorWheelView;

class TempConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final TempUnitSelctorWheelView tempPicker;

    TempConfirmListener(SettingsFragment settingsFragment,
                        TempUnitSelctorWheelView tempUnitSelctorWheelView) {
        this.fragment = settingsFragment;
        this.tempPicker = tempUnitSelctorWheelView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs pref = AppPrefs.getInstance();
        boolean isCelsius = tempPicker.isCelsius();
        if (isCelsius) {
            fragment.tempUnitText.setText(R.string.celsius_unit);
        } else {
            fragment.tempUnitText.setText(R.string.fahrenheit_unit);
        }

        // These codes are the ones refreshViews reads back: 0 is Celsius and 1 is Fahrenheit.
        pref.setTempUnit(isCelsius ? 0 : 1);
        // Posted after the pref is written, so anything reacting to the change already sees the
        // new unit.
        DataManager.getInstance().postChange();
    }
}
