/*
 * Tests the day record panel and the full-screen record editor: opening a day from the calendar,
 * tapping its controls and dialogs, and checking both the stored DayRecord values and the text the
 * page shows. tap and openDay run the looper after each click so posted work finishes before any
 * assertion. Dialogs are reached through Robolectric's latest-dialog shadow and closed with
 * confirm. The other tests cover the weight and temperature wheels after a unit change, the
 * per-activity reuse of NiftyDialogBuilder, future-day and blocked-period-end rules, and the
 * editor's two ways of closing.
 */
package com.garbenia.moon.ui.calendar;

import static com.garbenia.moon.ui.calendar.CalendarTabTest.background;
import static com.garbenia.moon.ui.calendar.CalendarTabTest.cell;
import static com.garbenia.moon.ui.calendar.CalendarTabTest.idle;
import static com.garbenia.moon.ui.calendar.CalendarTabTest.openCalendar;
import static com.garbenia.moon.ui.calendar.CalendarTabTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.activity.CalRecordHolderActivity;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.calendar.cards.HabitCard;
import com.garbenia.moon.wheelview.WheelView;
import com.garbenia.moon.widget.NiftyDialogBuilder;
import com.garbenia.moon.widget.TemperatureSelctorWheelView;
import com.garbenia.moon.widget.WeightSelctorWheelView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordEditorTest {

    @Rule
    public final TestApp stores = new TestApp();


    /**
     * Clicks the view with this id under screen and runs the tasks already due, so handlers that
     * post their updates are finished when the caller asserts.
     */
    static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Searches from the window's decor view, so views anywhere in the activity's window can be
     * found.
     */
    static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    /** Selects the day on the calendar and taps it again, which slides the record panel up. */
    static SlidingUpPanelLayout openDay(BloodMagic main, Date day) {
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout);
        cell(main, day).performClick();
        idle(0);
        if (panel.getPanelState() != PanelState.EXPANDED) {
            cell(main, day).performClick();
        }
        // The sliding panel animates with a scroller, so it is settled before its state is
        // asserted.
        settle(panel);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        return panel;
    }

    /**
     * Clicks the given AlertDialog button, such as AlertDialog.BUTTON_POSITIVE, on the most
     * recently shown dialog and runs the resulting work.
     */
    static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    @Test
    public void bodyPageRecordsTheDayFromTheCalendarPanel() {
        // Both units are set to 0 so the wheels show the stored values unchanged and the text
        // comparisons below hold.
        AppPrefs.getInstance().setWeightUnit(0);
        AppPrefs.getInstance().setTempUnit(0);
        Date today = DateUtils.today();
        // The period starts two days back and today later ends it, so both days should be drawn as
        // period at the end.
        Date start = DateUtils.addDays(today, -2);
        // the weight and temperature wheels open on the last values recorded
        DayRecord.fromDate(DateUtils.addDays(today, -3)).setWeight(61.5, true);
        DayRecord.fromDate(DateUtils.addDays(today, -3)).setTemperature(36.6, true);
        BloodMagic main = openCalendar();
        View page = main.findViewById(R.id.record_pager);

        // Taps on the record page go through the page view, while the done bar is outside it and
        // is found through the whole window.
        SlidingUpPanelLayout panel = openDay(main, start);
        tap(page, R.id.my_period_btn);
        assertTrue(DayRecord.fromDate(start).isPeriodStart());
        // Tapping the done bar collapses the panel, which is needed before openDay can open the
        // next day.
        tap(main, R.id.record_detail_panel);
        settle(panel);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());

        openDay(main, today);
        DayRecord day = DayRecord.fromDate(today);
        assertEquals(String.valueOf(today.getDate()), ((TextView) main.findViewById(R.id.record_day_text)).getText().toString());
        // With a start two days earlier, spot_btn records today as the period end and opens the
        // detail section.
        tap(page, R.id.spot_btn);
        assertTrue(day.isPeriodEnd());
        assertTrue(page.findViewById(R.id.spot_btn).isSelected());
        assertEquals(View.VISIBLE, page.findViewById(R.id.dailysheet_detail_container).getVisibility());
        // Each pair of taps opens a section and then picks one icon in it; the three values
        // asserted next are what those picks store.
        tap(page, R.id.flow_container);
        tap(page, R.id.flow_level_two);
        tap(page, R.id.mood_container);
        tap(page, R.id.heavy_flow_icon);
        tap(page, R.id.flow_under_layout);
        tap(page, R.id.flow_mood_one);
        assertEquals(2, day.getMood());
        assertEquals(3, day.getEnergy());
        assertEquals(1, day.getSleep());
        tap(page, R.id.spotting_container);
        assertTrue(day.isSpotting());
        assertTrue(((CheckBox) page.findViewById(R.id.spotting_check)).isChecked());

        tap(page, R.id.pain_container);
        // The pain dialog's icons sit in its grid_view; child 2 is chosen, so the saved mask has
        // bit 2 set, which is 1 << 2 = 4.
        ViewGroup icons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        icons.getChildAt(2).findViewById(R.id.icon_view).performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1 << 2, day.getPain());
        assertNotNull(((ImageView) page.findViewById(R.id.pain_icon_1)).getDrawable());

        // The wheel opens on the last weight recorded, three days back, so confirming without
        // moving it copies 61.5 to today; temperature works the same way.
        tap(page, R.id.weight_container);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(61.5, day.getWeight(true), 0.001);
        assertEquals("61.5", ((TextView) page.findViewById(R.id.weight_text)).getText().toString());

        tap(page, R.id.temperature_container);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(36.6, day.getTemperature(true), 0.001);
        assertEquals("36.6", ((TextView) page.findViewById(R.id.temperature_text)).getText().toString());

        tap(page, R.id.ovulation_test_container);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_ovulation_type)).setCurrentItem(1);
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, day.getAppetite());
        assertEquals(main.getString(0x7f070079), ((TextView) page.findViewById(R.id.ovulation_test_text)).getText().toString());

        tap(page, R.id.habit_container);
        Dialog habits = ShadowDialog.getLatestDialog();
        habits.findViewById(R.id.day_habits_item_1).performClick();
        // The negative button also closes the dialog, and the ticked habit is still kept on the
        // record.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(habits.isShowing());
        assertTrue(day.isFlagBit0());
        // The value text shows the record's flag percent as a plain integer string.
        assertEquals(String.valueOf(day.getFlagPercent()), ((TextView) page.findViewById(R.id.habit_value_text)).getText().toString());

        // "Done" slides the panel down and the month shows the recorded period
        tap(main, R.id.record_detail_panel);
        settle(panel);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        int period = main.getResources().getColor(R.color.date_period);
        assertEquals(period, background(cell(main, start)));
        assertEquals(period, background(cell(main, today)));
        // Spotting recorded today also puts the stains icon on today's calendar cell.
        View spotting = cell(main, today).findViewById(R.id.calendar_stains_icon);
        assertEquals(View.VISIBLE, spotting.getVisibility());

        // the page shows each day's own record
        openDay(main, start);
        // Reopening the start day rebinds the page, so today's weight and spotting do not show
        // there while the start day's own period mark does.
        assertEquals("", ((TextView) page.findViewById(R.id.weight_text)).getText().toString());
        assertFalse(((CheckBox) page.findViewById(R.id.spotting_check)).isChecked());
        assertTrue(page.findViewById(R.id.my_period_btn).isSelected());
    }

    @Test
    public void wheelsSetAfterAUnitSwitchShowTheNewUnitsValue() {
        WeightSelctorWheelView weight = new WeightSelctorWheelView(RuntimeEnvironment.getApplication());
        // Each wheel is set in one unit and then switched. The value set after the switch must be
        // shown in the new unit, so 150.2 puts 150 on the whole-number wheel and 99.5 reads back
        // as 99.5.
        weight.setUnits(true);
        weight.setCurrentWeight(61.5);
        weight.setUnits(false);
        weight.setCurrentWeight(150.2);
        assertEquals("150", ((WheelView) weight.findViewById(R.id.whole)).getCurrentItemText());

        TemperatureSelctorWheelView temperature = new TemperatureSelctorWheelView(RuntimeEnvironment.getApplication());
        temperature.setUnits(true);
        temperature.setCurrentTemperature(36.6);
        temperature.setUnits(false);
        temperature.setCurrentTemperature(99.5);
        assertEquals(99.5, temperature.getTemperature(), 0.001);
    }

    @Test
    public void theSharedDialogIsBuiltAgainForAnotherOrAFinishingScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance hands back the same builder while it is called for the same live activity.
        NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(first);
        assertSame(dialog, NiftyDialogBuilder.getInstance(first));
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        NiftyDialogBuilder other = NiftyDialogBuilder.getInstance(second);
        // The builder's context wraps the activity it was made for, so a builder from the first
        // activity is not reused for the second.
        assertSame(second, ((ContextWrapper) other.getContext()).getBaseContext());
        second.finish();
        // Once the activity is finishing, getInstance builds a new builder instead of returning
        // the one made for it.
        assertNotSame(other, NiftyDialogBuilder.getInstance(second));
    }

    @Test
    public void laterDaysCannotBeRecordedAndABlockedPeriodEndOnlyExplains() {
        BloodMagic main = openCalendar();
        Date today = DateUtils.today();
        // Tomorrow is a later day, so the panel shows its future group and hides the recording
        // controls.
        openDay(main, DateUtils.addDays(today, 1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.record_future_group).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.record_past_group).getVisibility());

        tap(main, R.id.record_detail_panel);
        // The panel is collapsed and settled first so openDay(today) starts from a closed panel.
        settle(main.findViewById(R.id.sliding_layout));
        openDay(main, today);
        // Here spot_btn records no period end; the button stays unselected and a custom toast
        // shows the prompt text in its toast_content view.
        tap(main, R.id.spot_btn);
        assertFalse(DayRecord.fromDate(today).isPeriodEnd());
        assertFalse(main.findViewById(R.id.spot_btn).isSelected());
        assertTrue(ShadowToast.showedCustomToast(main.getString(R.string.pregnancy_change_end_prompt), R.id.toast_content));
    }

    @Test
    public void fullScreenEditorClosesByDoneOrBySlidingDown() {
        BloodMagic main = openCalendar();
        // createIntent with false opens the editor on today, as the day text checked next shows.
        CalRecordHolderActivity editor = Robolectric.buildActivity(CalRecordHolderActivity.class,
                CalRecordHolderActivity.createIntent(main, false)).setup().get();
        idle(0);
        assertEquals(String.valueOf(DateUtils.today().getDate()),
                ((TextView) editor.findViewById(R.id.record_day_text)).getText().toString());
        // A tap on the header leaves the editor open; only the done bar finishes it.
        tap(editor, R.id.record_header);
        assertFalse(editor.isFinishing());
        tap(editor, R.id.record_detail_panel);
        assertTrue(editor.isFinishing());

        editor = Robolectric.buildActivity(CalRecordHolderActivity.class,
                CalRecordHolderActivity.createIntent(main, false)).setup().get();
        View bar = editor.findViewById(R.id.close_tip_area);
        // A touch-down near the top of the close bar and a touch-up 298 px lower, 500 ms later,
        // form a downward slide that finishes the editor.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 300, 0));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void habitCardShowsTheHabitsSetInItsDialog() {
        BloodMagic main = openCalendar();
        CalRecordHolderActivity editor = Robolectric.buildActivity(CalRecordHolderActivity.class,
                CalRecordHolderActivity.createIntent(main, false)).setup().get();
        idle(0);
        View page = editor.findViewById(R.id.record_pager);
        DayRecord day = DayRecord.fromDate(DateUtils.today());
        // The card is set up by hand in this order (init, bindViews, setData, update) so it is
        // bound to the page and to today's record before its container is tapped.
        HabitCard card = new HabitCard();
        card.init(editor, page, 1);
        card.bindViews();
        card.setData(day);
        card.update();
        tap(page, R.id.habit_container);
        ShadowDialog.getLatestDialog().findViewById(R.id.day_habits_item_1).performClick();
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(day.getFlagPercent() > 0);
        assertEquals(String.valueOf(day.getFlagPercent()), ((TextView) page.findViewById(R.id.habit_value_text)).getText().toString());
    }
}
