/*
 * Turns off the pill reminder by storing an empty reminder string and setting the settings row
 * label to the "no" text. It then dismisses the dialog and drops the fragment's reference to it.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

import com.garbenia.moon.R;
import com.garbenia.moon.pref.AppPrefs;

class PillTimeCancelListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    PillTimeCancelListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs pref = AppPrefs.getInstance();
        // The empty string is what SettingsFragment treats as no reminder, both in refreshViews
        // and in the onDestroyView status mask.
        pref.setPillReminder("");
        fragment.pillTimeText.setText(R.string.no);
        dialog.dismiss();
        fragment.pillTimeDialog = null;
    }
}
