/*
 * Page-change listener for the holder's pager. On each page selection it reports source 2 to one
 * of two report classes, page 0 to BodyShReport and every other page to SexShReport. It then has
 * the holder log the action and move the tab strip. Scroll callbacks are ignored.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.support.v4.view.ViewPager;

import com.garbenia.moon.report.BodyShReport;
import com.garbenia.moon.report.SexShReport;

class PagerPageListener implements ViewPager.OnPageChangeListener {
    final CalendarRecordHolder controller;

    PagerPageListener(CalendarRecordHolder controller) {
        this.controller = controller;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // show is true only for page 0.
        boolean show = position == 0 ? true : false;
        if (position == 0) {
            BodyShReport.sendSource(2);
        } else {
            SexShReport.sendSource(2);
        }
        // The page index and the page-0 flag are handed to the holder's logger.
        controller.logAction(position, show);
        // A swipe, or a page set by the holder, moves the tab strip along.
        controller.selectTab(position, controller.selectedTab);
    }

}
