package com.garbenia.moon.ui;

import android.view.View;

class CalendarPanelListener extends com.sothree.slidinguppanel.g {

    final CalendarFragment calendarFragment;

    CalendarPanelListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void a(View panel) {
        calendarFragment.mRecordFragment.applyCollapsePosition(calendarFragment.mCollapsePosition);
        CalendarFragment.scrollToPosition(calendarFragment, calendarFragment.mCollapsePosition);
        calendarFragment.mCollapsePosition = 10;
    }

    @Override
    public void b(View panel) {
        calendarFragment.mRecordFragment.applyExpandPosition(calendarFragment.mExpandPosition);
        calendarFragment.mExpandPosition = 0;
    }

    @Override
    public void a(View panel, float slideOffset) {
        calendarFragment.mRecordFragment.setSlideOffset(slideOffset);
    }
}
