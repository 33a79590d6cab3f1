/*
 * Handles taps on the calendar's previous, next and today controls. Each tap sets a one-shot flag
 * on the owning CalendarFragment, moves or resets its ViewPager, and records a tracking event.
 * CalendarPageChangeListener reads those flags to tell button-driven page changes from swipes, and
 * does not log button moves as swipes.
 */
package com.garbenia.moon.ui;

import android.view.View;

import com.garbenia.moon.R;
import com.garbenia.moon.report.EventTracker;

class CalendarNavClickListener implements View.OnClickListener {

    final CalendarFragment calendarFragment;

    CalendarNavClickListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        int id = v.getId();
        if (id == R.id.previous) {
            // Set before the page moves so the page-change listener, which clears it, sees that
            // the button caused the change.
            calendarFragment.mPreviousClicked = true;
            calendarFragment.scrollToCenterLater();
            calendarFragment.mViewPager.setCurrentItem(calendarFragment.mViewPager.getCurrentItem() - 1, true);
            EventTracker.track(3, false);

        } else if (id == R.id.next) {
            calendarFragment.mNextClicked = true;
            calendarFragment.scrollToCenterLater();
            calendarFragment.mViewPager.setCurrentItem(calendarFragment.mViewPager.getCurrentItem() + 1, true);
            EventTracker.track(4, false);

        } else if (id == R.id.today_box) {
            calendarFragment.mTodayClicked = true;
            calendarFragment.resetPager();
            EventTracker.track(1, false);
        }
    }
}
