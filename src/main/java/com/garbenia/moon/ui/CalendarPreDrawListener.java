/*
 * Waits until the calendar pager has been laid out with a height before placing the marker without
 * animation, then unregisters itself.
 */
package com.garbenia.moon.ui;

import android.view.ViewTreeObserver;

class CalendarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final CalendarFragment calendarFragment;

    CalendarPreDrawListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public boolean onPreDraw() {
        if (calendarFragment.mViewPager.getHeight() != 0) {
            calendarFragment.updateMarkerPosition(false);
            calendarFragment.mCalendarContainer.getViewTreeObserver().removeOnPreDrawListener(this);
            // Returning false cancels this one draw, so the frame is drawn again with the marker
            // already moved.
            return false;
        }
        return true;
    }
}
