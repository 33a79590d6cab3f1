/*
 * Saves the hour and minute chosen on the pill picker as an HH:MM string in AppPrefs and shows the
 * same text in the settings row. It then starts MainService from the fragment's activity.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.MainService;
import com.garbenia.moon.widget.PillTimeSelctorWheelView;

class PillTimeConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final PillTimeSelctorWheelView pillPicker;

    PillTimeConfirmListener(SettingsFragment settingsFragment,
                            PillTimeSelctorWheelView pillTimeSelctorWheelView) {
        this.fragment = settingsFragment;
        this.pillPicker = pillTimeSelctorWheelView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs pref = AppPrefs.getInstance();
        int[] time = pillPicker.getSelectedTime();
        // getSelectedTime gives hour then minute, and twoDigits pads each one. For example, {8, 5}
        // becomes "08:05", and that string goes both to prefs and to the label.
        pref.setPillReminder(fragment.twoDigits(time[0]) + ":" + fragment.twoDigits(time[1]));
        fragment.pillTimeText.setText(fragment.twoDigits(time[0]) + ":" + fragment.twoDigits(time[1]));

        // getActivity returns null once the fragment is detached, and this line and the next would
        // then throw.
        Intent serviceIntent = new Intent(fragment.selfFragment.getActivity(), MainService.class);
        fragment.selfFragment.getActivity().startService(serviceIntent);
    }
}
