package com.garbenia.moon.ui;

import android.content.DialogInterface;

/**
 * Re-opens the day picker in the style captured when the listener was built, whatever button
 * was pressed.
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
        fragment.showDayPicker(index);
    }
}
