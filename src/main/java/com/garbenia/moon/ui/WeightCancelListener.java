/*
 * Cancel button of the weight unit dialog. It dismisses the dialog and clears the fragment's
 * weightDialog reference without changing the stored unit.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

class WeightCancelListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    WeightCancelListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.weightDialog = null;
    }
}
