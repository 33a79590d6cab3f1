/*
 * Tests the second record page, the sex page, which only exists once a birth date is known. The
 * first tap on its tab launches the age screen for a result. After the round trip back to the main
 * screen, the pager gains the page and switches to it. The page's checkbox, level, option and
 * wheel dialogs are then driven, each write is checked on today's DayRecord, and unticking the
 * main check is shown to clear every entry.
 */
package com.garbenia.moon.ui.calendar;

import static com.garbenia.moon.ui.calendar.CalendarTabTest.idle;
import static com.garbenia.moon.ui.calendar.CalendarTabTest.settle;
import static com.garbenia.moon.ui.calendar.RecordEditorTest.confirm;
import static com.garbenia.moon.ui.calendar.RecordEditorTest.openDay;
import static com.garbenia.moon.ui.calendar.RecordEditorTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.activity.SetAgeActivity;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.wheelview.WheelView;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SexPageTest {

    @Rule
    public final TestApp stores = new TestApp();

    /**
     * Reads the text of a TextView under page as a String.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void sexPageOpensBehindTheAgeGateAndRecordsTheDay() {
        // The controller is kept so the main screen can be paused, stopped and restarted around
        // the age screen like a real return from another activity.
        ActivityController<BloodMagic> controller = Robolectric.buildActivity(BloodMagic.class,
                new Intent(RuntimeEnvironment.getApplication(), BloodMagic.class)).setup();
        BloodMagic main = controller.get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        idle(0);
        Date today = DateUtils.today();
        openDay(main, today);
        ViewPager pager = (ViewPager) main.findViewById(R.id.record_pager);
        // Before a birth date exists the record pager holds only the body page.
        assertEquals(1, pager.getAdapter().getCount());

        // with no birth date the "Sex" tab asks for one; an adult's comes back to the sex page
        ((ViewGroup) main.findViewById(R.id.record_tab_strip)).getChildAt(1).performClick();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SetAgeActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        // The age screen is built from the same intent and its enter button is tapped, so a birth
        // date is in place before the main screen resumes.
        SetAgeActivity age = Robolectric.buildActivity(SetAgeActivity.class, asked.intent).setup().get();
        tap(age, R.id.enter_btn);
        controller.pause().stop();
        // The result arrives as cancelled, yet the pager gains the page and moves to it, so the
        // page count follows the stored state rather than the result code.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        controller.restart().start().resume();
        idle(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.record_tab_strip);
        // The strip's selected tab follows the pager's current page in both directions, which the
        // clicks below check.
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        strip.getChildAt(0).performClick();
        settle(pager);
        assertEquals(0, pager.getCurrentItem());
        strip.getChildAt(1).performClick();
        settle(pager);
        assertEquals(1, pager.getCurrentItem());

        // getRootView climbs to the top of the view tree, so the ids below are found wherever the
        // sex page is attached.
        View page = pager.findViewById(R.id.sex_page_header).getRootView();
        DayRecord day = DayRecord.fromDate(today);
        // Ticking the check records level 1, and the orgasm row raises it to 2.
        tap(page, R.id.check_container);
        assertEquals(1, day.getFlowLevel());
        assertTrue(((CheckBox) page.findViewById(R.id.daily_record_check)).isChecked());
        tap(page, R.id.orgasm_container);
        assertEquals(2, day.getFlowLevel());
        // The level panel is hidden until its header is tapped, so the header is tapped before the
        // medium level.
        tap(page, R.id.sex_level_header);
        assertEquals(View.VISIBLE, page.findViewById(R.id.sex_level_panel).getVisibility());
        tap(page, R.id.sex_level_medium);
        assertEquals(2, day.getIntercourse());
        tap(page, R.id.condom_container);
        assertTrue(day.isCondomUsed());
        tap(page, R.id.illness_container);
        assertEquals(1, day.getIllness());

        tap(page, R.id.position_container);
        Dialog options = ShadowDialog.getLatestDialog();
        // Rows 1 and 3 set bits 1 and 4, so the stored mask is 5. The two choices fill the first
        // two icon slots and leave the third gone.
        options.findViewById(R.id.option_row_1).performClick();
        options.findViewById(R.id.option_row_3).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1 | 4, day.getHeadache());
        assertEquals(View.VISIBLE, page.findViewById(R.id.position_icon_row).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.position_icon_2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.position_icon_3).getVisibility());

        tap(page, R.id.duration_container);
        WheelView minutes = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.mins_wheel);
        // Moves the minutes wheel three items on and captures its text before confirming, so the
        // check does not depend on where the wheel started.
        minutes.setCurrentItem(minutes.getCurrentItem() + 3);
        String picked = minutes.getCurrentItemText();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(picked, String.valueOf(day.getDischarge()));
        // The duration text is the stored minutes followed by the unit string.
        assertEquals(picked + main.getString(R.string.sexual_activity_unit), text(page, R.id.duration_text));

        tap(page, R.id.activity_container);
        // Multi-option row 2 stores 2, and the label shown is the matching string resource.
        ShadowDialog.getLatestDialog().findViewById(R.id.multi_option_row_2).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, day.getExercise());
        assertEquals(main.getString(0x7f0700d8), text(page, R.id.activity_text));

        // unticking the check clears the day's sex entries
        tap(page, R.id.check_container);
        assertEquals(0, day.getFlowLevel());
        assertEquals(0, day.getIntercourse());
        assertFalse(day.isCondomUsed());
        assertEquals(0, day.getHeadache() | day.getExercise());
        // Cleared duration and illness may read back as zero or as a negative value, so both are
        // accepted.
        assertTrue(day.getDischarge() <= 0 && day.getIllness() <= 0);
        assertEquals("", text(page, R.id.duration_text));
        assertFalse(((CheckBox) page.findViewById(R.id.condom_check)).isChecked());
    }
}
