/*
 * Cancel button of the temperature unit dialog. It dismisses the dialog and clears the fragment's
 * tempDialog reference without changing the stored unit.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

class TempCancelListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    TempCancelListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.tempDialog = null;
    }
}
