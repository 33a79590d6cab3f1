/*
 * Keeps the fragment's record panel in step with a sliding-up panel. Slide offsets are passed on
 * as progress. On collapse or expand, the pending day position is applied and then reset to its
 * default: 10 after a collapse, 0 after an expand.
 */
package com.garbenia.moon.ui;

import android.view.View;

class CalendarPanelListener extends com.sothree.slidinguppanel.SlidingUpPanelLayout.SimplePanelSlideListener {

    final CalendarFragment calendarFragment;

    CalendarPanelListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onPanelCollapsed(View panel) {
        calendarFragment.mRecordFragment.setStartDay(calendarFragment.mCollapsePosition);
        calendarFragment.onPageSettled(calendarFragment.mCollapsePosition);
        calendarFragment.mCollapsePosition = 10;
    }

    @Override
    public void onPanelExpanded(View panel) {
        calendarFragment.mRecordFragment.setCurrentDay(calendarFragment.mExpandPosition);
        calendarFragment.mExpandPosition = 0;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        calendarFragment.mRecordFragment.setProgress(slideOffset);
    }
}
