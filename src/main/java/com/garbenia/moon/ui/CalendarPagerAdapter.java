/*
 * Supplies calendar month pages to the ViewPager by recycling a fixed list of page views. Each
 * position maps onto one of those views by modulo, and the view is rebound to the month at that
 * position's offset from the fragment's mCenterPage. The page count is twice mCenterPage, so
 * mCenterPage sits in the middle. destroyItem does nothing, so recycled views stay attached and
 * are added only when they have no parent.
 */
package com.garbenia.moon.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garbenia.moon.R;
import com.garbenia.moon.ui.calendar.CalendarAdapter;

import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {

    final CalendarFragment fragment;

    Context context;

    List pages;

    /**
     * Size of the page view list, taken at construction and used as the modulo divisor in
     * instantiateItem.
     */
    private int pageCount;

    public CalendarPagerAdapter(CalendarFragment fragment, Context context, List pages) {
        this.fragment = fragment;
        this.pages = pages;
        this.context = context;
        this.pageCount = pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Builds a fresh CalendarAdapter for the month offset week from mBaseDate, loads its records,
     * and installs it on the page's grid, using the fragment's row height as vertical spacing.
     */
    private void bindCalendarPage(int week, View pageView, boolean mainPage) {
        GridView calendarGrid = (GridView) pageView.findViewById(R.id.calendar);
        CalendarAdapter calendarAdapter = new CalendarAdapter(this.fragment,
                this.fragment.getResources(), week, this.fragment.mBaseDate);
        calendarAdapter.setGridView(calendarGrid);
        calendarAdapter.loadRecords(true);
        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setVerticalSpacing(this.fragment.getRowHeight());
    }

    @Override
    public int getCount() {
        // Twice mCenterPage pages, so month offsets run from -mCenterPage to mCenterPage - 1.
        return this.fragment.mCenterPage * 2;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        // Java's % keeps the sign of the left operand, so a negative offset needs the correction
        // below. Example: mCenterPage 500, pageCount 3 and position 498 give -2 % 3 = -2, which is
        // corrected to 1.
        int pos = (position - this.fragment.mCenterPage) % this.pageCount;
        if (pos < 0) {
            pos += this.pageCount;
        }
        try {

            View pageView = (View) this.pages.get(pos);
            bindCalendarPage(position - this.fragment.mCenterPage, pageView,
                    position == this.fragment.mViewPager.getCurrentItem());

            // A recycled view may still be attached from an earlier position, and adding a view
            // that already has a parent throws.
            if (pageView.getParent() == null) {
                ((ViewPager) collection).addView(pageView);
            }

            // The tag records the month offset this view now shows.
            pageView.setTag(Integer.valueOf(position - this.fragment.mCenterPage));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even if binding failed, so the ViewPager still gets the same object that
        // isViewFromObject compares with the view.
        return pages.get(pos);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
