/*
 * Tab bar click handler. It reads the tapped tab's Integer tag, 0 for the body tab and any other
 * value for the sex tab, sends the matching source report and asks the holder to switch. A tap on
 * the tab already selected does nothing.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;

import com.garbenia.moon.activity.SetAgeActivity;
import com.garbenia.moon.report.BodyShReport;
import com.garbenia.moon.report.SexShReport;

class TabSwitchListener
    implements android.view.View.OnClickListener
{

    final CalendarRecordHolder holder;

    TabSwitchListener(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
    }

    @Override
    public void onClick(View view)
    {
        // Each tab view must carry an Integer tag, or the cast fails.
        Integer integer = (Integer)view.getTag();
        if (integer.intValue() == holder.selectedTab)
        {
            return;
        }
        // The pager's current page is read before switching and passed to selectTab.
        int currentItem = holder.viewPager.getCurrentItem();
        if (integer.intValue() == 0)
        {
            BodyShReport.sendSource(1);
        } else
        {
            // With ageYears 0 the age screen opens instead, and the tab stays unchanged.
            if (holder.ageYears == 0L)
            {
                SetAgeActivity.startForResult(holder.activity, SetAgeActivity.REQUEST_CODE);
                return;
            }
            SexShReport.sendSource(1);
        }
        // Reached only for a new tab. For a tab other than 0, ageYears must also be nonzero.
        holder.selectTab(integer, currentItem);
    }
}
