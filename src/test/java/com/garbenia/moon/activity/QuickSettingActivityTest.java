/*
 * Checks the quick setting screen, which picks the last period's start date, the cycle length and
 * the period length on three tabs and saves them together. The first test reaches it from the
 * Today subtitle and saves all three. After that, period_more on the main screen opens the
 * glossary instead. The second test closes without saving, then saves with the date set to
 * "never", which stores the lengths but no period.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {

    @Rule
    public final TestApp stores = new TestApp();

    @Test
    public void todaySubtitleOpensQuickSettingWhichSavesStartAndLengths() {
        BloodMagic main = Screens.startMain().get();
        TextView subtitle = (TextView) main.findViewById(R.id.home_subtitle);
        assertEquals(main.getString(R.string.home_show_recomment_text), subtitle.getText().toString());
        // The subtitle shows home_show_recomment_text while nothing is set, and tapping it opens
        // quick setting with request code 6.
        Intent intent = Screens.tapOpens(main, subtitle, QuickSettingActivity.class, 6);

        QuickSettingActivity quick = Robolectric.buildActivity(QuickSettingActivity.class, intent).setup().get();
        // Index 16 is "one week ago"; leaving the tab shows the picked date in its header.
        ((WheelView) quick.findViewById(R.id.wheel_view_quick_setting_date)).setCurrentItem(16);
        quick.findViewById(R.id.tab_second).performClick();
        Date weekAgo = DateUtils.addDays(new Date(), -7);
        // tab_first stays visible after moving on, and its header formats the date as MM/dd/yyyy
        // in the default locale.
        assertEquals(View.VISIBLE, quick.findViewById(R.id.tab_first).getVisibility());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(weekAgo),
                ((TextView) quick.findViewById(R.id.sub_title_first)).getText().toString());
        ((WheelView) quick.findViewById(R.id.wheel_view_quick_setting_cycle).findViewById(R.id.days_wheel)).setCurrentItem(20);
        quick.findViewById(R.id.tab_third).performClick();
        // On this screen the cycle wheel's index 20 reads 30, and the period wheel's index 2 is
        // saved below as 4.
        assertEquals("30", ((TextView) quick.findViewById(R.id.sub_title_second)).getText().toString());
        ((WheelView) quick.findViewById(R.id.wheel_view_quick_setting_period).findViewById(R.id.days_wheel)).setCurrentItem(2);
        quick.findViewById(R.id.btn_save).performClick();

        assertTrue(quick.isFinishing());
        // btn_save is left disabled as the screen finishes.
        assertFalse(quick.findViewById(R.id.btn_save).isEnabled());
        assertEquals(30, CycleSettings.getInstance().getCycleLength());
        assertEquals(4, CycleSettings.getInstance().getPeriodLength());
        // The picked date is stored as a period start on that day's record, and the quick setting
        // is marked done.
        assertTrue(DayRecord.fromDate(weekAgo).isPeriodStart());
        assertTrue(AppPrefs.getInstance().isQuickSettingDone());

        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With a period on record, "more" leads to the glossary instead of quick setting.
        main.findViewById(R.id.period_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GlossaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeSavesNothingAndNeverSavesOnlyTheLengths() {
        QuickSettingActivity quick = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        ((WheelView) quick.findViewById(R.id.wheel_view_quick_setting_cycle).findViewById(R.id.days_wheel)).setCurrentItem(25);
        // Closing drops the changed cycle length: it stays at the default 28 and the quick setting
        // is not marked done.
        quick.findViewById(R.id.btn_close).performClick();
        assertTrue(quick.isFinishing());
        assertEquals(28, CycleSettings.getInstance().getCycleLength());
        assertFalse(AppPrefs.getInstance().isQuickSettingDone());

        quick = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        WheelView dates = (WheelView) quick.findViewById(R.id.wheel_view_quick_setting_date);
        // The last date item is "never". Saving then stores the period length (index 5 reads 7),
        // leaves the untouched cycle at 28, records no open period, and still marks quick setting
        // done.
        dates.setCurrentItem(dates.getAdapter().getItemCount() - 1);
        quick.findViewById(R.id.tab_third).performClick();
        assertEquals(quick.getString(R.string.never), ((TextView) quick.findViewById(R.id.sub_title_first)).getText().toString());
        ((WheelView) quick.findViewById(R.id.wheel_view_quick_setting_period).findViewById(R.id.days_wheel)).setCurrentItem(5);
        quick.findViewById(R.id.btn_save).performClick();
        assertEquals(7, CycleSettings.getInstance().getPeriodLength());
        assertEquals(28, CycleSettings.getInstance().getCycleLength());
        assertFalse(DataManager.getInstance().hasOpenPeriod());
        assertTrue(AppPrefs.getInstance().isQuickSettingDone());
    }
}
