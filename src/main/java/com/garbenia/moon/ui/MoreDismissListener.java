/*
 * Dialog button handler that clears the fragment's dialogShowing flag, then reports a home-more
 * event. The event carries click 2 and the source value given at construction; the lg, status and
 * length fields are fixed at zero.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

class MoreDismissListener implements DialogInterface.OnClickListener {
    final TodayFragment fragment;
    final int source;

    MoreDismissListener(TodayFragment todayFragment, int i) {
        this.fragment = todayFragment;
        this.source = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialogShowing = false;
        new com.cm.kinfoc.InfocReporter("bmagic_home_more")
                .put("click", 2)
                .put("source", source)
                .put("lg", 0)
                .put("status", 0)
                .put("length", 0)
                .report();
    }
}
