/*
 * Opens rating and reports the click event only while DataManager reports an open period.
 * Otherwise the click does nothing.
 */
package com.garbenia.moon.ui;

import android.view.View;

import com.garbenia.moon.cache.DataManager;

class TodayRateClickListener implements View.OnClickListener {
    final TodayFragment fragment;

    TodayRateClickListener(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public void onClick(View v) {
        if (DataManager.getInstance().hasOpenPeriod()) {
            fragment.openRating();
            new com.cm.kinfoc.InfocReporter("bmagic_torate_cl").report();
        }
    }
}
