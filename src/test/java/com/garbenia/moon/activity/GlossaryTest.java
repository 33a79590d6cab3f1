/*
 * Checks how the glossary screen splits the cycle around today. A period start is stored some
 * number of days back, and the Today tab's period_more opens the screen. Each group row is then
 * read back as its label and date range. Expected ranges are built from the same offsets in days
 * from now, formatted in the app's locale.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.DayRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The glossary of the cycle's days, opened from the Today tab's "more" view. */
@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

    @Rule
    public final TestApp stores = new TestApp();

    private static Date day(int offset) {
        // The day count is multiplied as a long, so large offsets cannot overflow int; the time of
        // day is kept, e.g. day(-2) is now minus 172800000 ms.
        return new Date(System.currentTimeMillis() + offset * 86400000L);
    }

    private static String range(int from, int to) {
        SimpleDateFormat format = new SimpleDateFormat("MMMdd", BloodMagicApplication.getLocale());
        // For example range(-2, 2) gives the MMMdd form of two days ago, a dash, then that of two
        // days ahead.
        return format.format(day(from)) + "-" + format.format(day(to));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps "more" on the Today tab and starts the screen it opens. */
    private static GlossaryActivity openGlossary() {
        BloodMagic main = Screens.startMain().get();
        main.findViewById(R.id.period_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GlossaryActivity.class.getName(), intent.getComponent().getClassName());
        GlossaryActivity glossary = Robolectric.buildActivity(GlossaryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return glossary;
    }

    private static String group(GlossaryActivity glossary, int position) {
        ExpandableListView list = (ExpandableListView) glossary.findViewById(R.id.list_glossary);
        // A null convert view makes the adapter build a fresh row, read back as label, one space,
        // range.
        View row = list.getExpandableListAdapter().getGroupView(position, false, null, list);
        return text(row, R.id.glossary_text) + " " + text(row, R.id.glossary_date_range);
    }

    @Test
    public void moreOnTheTodayTabListsTheCycleFromThePeriodsFirstDay() {
        // a period that began two days ago: day 3 of it today
        DayRecord.fromDate(day(-2)).setPeriodStart(true);
        GlossaryActivity glossary = openGlossary();
        assertEquals(glossary.getString(R.string.glossary), ((TextView) glossary.findViewById(R.id.title)).getText().toString());
        ExpandableListView list = (ExpandableListView) glossary.findViewById(R.id.list_glossary);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // With period and cycle lengths of 5 and 28, the period runs from offset -2 to 2 and the
        // cycle ends at 25, 27 days after its start. The fertile window from 7 to 13 splits the
        // other days into two ranges joined by "  &  ".
        assertEquals("Period " + range(-2, 2), group(glossary, 0));
        assertEquals("Other days " + range(3, 6) + "  &  " + range(14, 25), group(glossary, 1));
        assertEquals("Fertile window " + range(7, 13), group(glossary, 2));
        assertEquals(glossary.getString(R.string.glossary_fertile_text),
                text(adapter.getChildView(2, 0, true, null, list), R.id.glossary_text));

        // one group open at a time
        assertTrue(list.isGroupExpanded(0));
        list.expandGroup(2);
        assertFalse(list.isGroupExpanded(0));
        glossary.findViewById(R.id.glossary_back_button).performClick();
        assertTrue(glossary.isFinishing());
    }

    @Test
    public void aPredictedPeriodTodayStartsTheListToday() {
        // cycle 28: the next period is predicted from two days ago
        DayRecord.fromDate(day(-30)).setPeriodStart(true);
        // Starting at offset -30 with a 28-day cycle, the next start falls at -30 + 28 = -2, so
        // the list begins today and runs to offset 2, the end of those 5 days.
        assertEquals(3, DayRecord.fromNow().getDayInPeriod());
        assertTrue(DayRecord.fromNow().isPredicted());
        GlossaryActivity glossary = openGlossary();
        assertEquals("Period " + range(0, 2), group(glossary, 0));
    }
}
