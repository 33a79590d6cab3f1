/*
 * Reacts to the calendar ViewPager selecting a page. It works out which month the page shows,
 * writes the month label, toggles the today control, and logs a swipe event when the move was not
 * caused by a button or by code. The month is the fragment's base date shifted by the page's
 * distance from mCenterPage. Flags set by CalendarNavClickListener and the fragment are read here
 * and cleared after each change. mStartPage keeps the last selected page for the direction test.
 */
package com.garbenia.moon.ui;

import android.support.v4.view.ViewPager;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.report.EventTracker;
import com.garbenia.moon.ui.calendar.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {

    final CalendarFragment calendarFragment;

    CalendarPageChangeListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: if mCenterPage were 500 and position 498, the delta is -2, so the label shows
        // the month two before mBaseDate.
        int monthDelta = position - calendarFragment.mCenterPage;
        Date monthDate = DateUtils.addMonths(calendarFragment.mBaseDate, monthDelta);
        String monthString;
        String language = BloodMagicApplication.getLocale().getLanguage();
        // Chinese locales use a year-first pattern, while other languages put the month
        // abbreviation first. Both results are upper-cased.
        if ("zh".equalsIgnoreCase(language)) {
            monthString = new SimpleDateFormat("yyyy\u5e74 MMM",
                    BloodMagicApplication.getLocale()).format(monthDate).toString().toUpperCase();
        } else {
            monthString = new SimpleDateFormat("MMM yyyy",
                    BloodMagicApplication.getLocale()).format(monthDate).toString().toUpperCase();
        }
        calendarFragment.mMonthLabel.setText(monthString);
        Date calendarMonth = monthDate;
        Date now = new Date();
        // Outside the current month the today control always shows; inside it, it shows only when
        // getToday() is not the same day as now.
        if (!DateUtils.isSameMonth(now, calendarMonth)) {
            calendarFragment.setTodayVisibility(true, true);
        } else {
            calendarFragment.setTodayVisibility(!DateUtils.isSameDay(now, calendarFragment.getToday()), true);
        }

        // The first selection, or a repeat of the same page, only records the page and leaves the
        // flags untouched.
        if (calendarFragment.mViewPager == null || position == calendarFragment.mStartPage) {
            calendarFragment.mStartPage = position;
            return;
        }

        // A move to a lower page with no previous or today tap and no programmatic scroll counts
        // as a user swipe back; the block below is the forward case.
        if (position < calendarFragment.mStartPage && !calendarFragment.mPreviousClicked &&
                !calendarFragment.mTodayClicked) {
            if (!calendarFragment.mProgrammaticScroll) {
                EventTracker.track(6, false);
            }
        }

        if (position > calendarFragment.mStartPage && !calendarFragment.mNextClicked &&
                !calendarFragment.mTodayClicked) {

            if (!calendarFragment.mProgrammaticScroll) {
                EventTracker.track(5, false);
            }
        }

        // The flags are one-shot: they are cleared after each real change so the next change is
        // judged afresh.
        calendarFragment.mPreviousClicked = false;
        calendarFragment.mNextClicked = false;
        calendarFragment.mTodayClicked = false;
        calendarFragment.mProgrammaticScroll = false;
        calendarFragment.mStartPage = position;
    }

}
