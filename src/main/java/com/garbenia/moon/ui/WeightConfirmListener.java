/*
 * Applies the unit chosen on the weight picker. It updates the settings label, stores 0 for
 * kilograms or 1 for pounds, and then posts a change through DataManager.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

import com.garbenia.moon.R;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.widget.WeightUnitSelctorWheelView;

class WeightConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final WeightUnitSelctorWheelView weightPicker;

    WeightConfirmListener(SettingsFragment settingsFragment,
                          WeightUnitSelctorWheelView weightUnitSelctorWheelView) {
        this.fragment = settingsFragment;
        this.weightPicker = weightUnitSelctorWheelView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs pref = AppPrefs.getInstance();
        boolean isKilogram = weightPicker.isKilogram();
        if (isKilogram) {
            fragment.weightUnitText.setText(R.string.kg_unit);
        } else {
            fragment.weightUnitText.setText(R.string.lb_unit);
        }
        // These codes are the ones refreshViews reads back: 0 is kg and 1 is lb.
        pref.setWeightUnit(isKilogram ? 0 : 1);
        // Posted after the pref is written, so anything reacting to the change already sees the
        // new unit.
        DataManager.getInstance().postChange();

    }
}
