package com.garbenia.moon.ui;

import android.content.DialogInterface;

/**
 * Saves the temperature for the index captured when the listener was built, not the button
 * pressed.
 */
class TodayDialogOkListener implements DialogInterface.OnClickListener {
    final TodayFragment fragment;
    final int index;

    TodayDialogOkListener(TodayFragment todayFragment, int i) {
        this.fragment = todayFragment;
        this.index = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveTemperature(index);
    }
}
