/*
 * Robolectric tests that store DayRecord and AppPrefs data, start the main activity, then read the
 * dashboard's texts and star bars and drive its buttons, dialogs and timers. Dates are counted
 * back from the current clock with daysAgo, so expected dates are built with monthDay rather than
 * written as fixed strings. The main looper is paused, and idle(ms) moves its clock forward so
 * that delayed reveals, auto-hides and animations run at set points in a test. Switching tabs away
 * and back is how a test makes the dashboard reread records that changed after it first showed.
 */
package com.garbenia.moon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.GrowthTables;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.wheelview.WheelView;
import com.garbenia.moon.widget.StarProgressBar;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Today tab: dashboard, marking a period, tip bubble, guide and advice cards, habit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;

    /**
     * DAY is a long, so n * DAY is computed in long arithmetic and cannot overflow an int; a
     * negative n gives a future date, so daysAgo(-2) is two days ahead at the same clock time.
     */
    public static Date daysAgo(int n) {
        return new Date(System.currentTimeMillis() - n * DAY);
    }

    @Rule
    public final TestApp stores = new TestApp();

    public static BloodMagic startMain() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), BloodMagic.class));
    }

    static BloodMagic startMain(Intent intent) {
        // After setup, 100 ms of looper time lets short delays posted at start-up run.
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class, intent).setup().get();
        idle(100);
        return main;
    }

    public static void idle(long ms) {
        // Moves the paused clock forward by ms and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(BloodMagic main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static int stars(BloodMagic main, int id) {
        return ((StarProgressBar) main.findViewById(id)).getProgress();
    }

    static String monthDay(Date date) {
        // Three-letter month followed by a two-digit day with no separator, so 7 March prints as
        // "Mar07" in English; the app's own locale is used so the text matches the screen.
        return new SimpleDateFormat("MMMdd", BloodMagicApplication.getLocale()).format(date);
    }

    @Test
    public void dashboardShowsTheFertileWindowThenTheNewPeriod() {
        // A period that started 12 days ago puts ovulation on its day 14, two days from now, which
        // is the date checked as daysAgo(-2).
        DayRecord.fromDate(daysAgo(12)).setPeriodStart(true);
        DayRecord.fromNow().setFlagBit0(true);
        BloodMagic main = startMain();
        assertEquals(main.getString(R.string.home_pregnant_day), text(main, R.id.period_day_number));
        assertEquals("4", text(main, R.id.period_day_count));
        // two days before ovulation: chance factor 0.361, ring 82
        assertEquals("82", text(main, R.id.ring_value));
        assertEquals(monthDay(daysAgo(-2)), text(main, R.id.ovulation_date_text));
        // Star a and star d must show entries 0 and 3 of this table row.
        int[] row = GrowthTables.growthStats[3][0];
        assertEquals(row[0], stars(main, R.id.star_a));
        assertEquals(row[3], stars(main, R.id.star_d));
        assertEquals("20", text(main, R.id.stat_value_b));
        assertEquals("1", text(main, R.id.stat_value_d));

        // a new period two days ago shows on the next visit of the tab
        assertTrue(DayRecord.fromDate(daysAgo(2)).setPeriodStart(true));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabs);
        // Switching to another tab and back makes the Today tab redisplay and read the new record.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        idle(100);
        assertEquals(main.getString(R.string.home_period_day), text(main, R.id.period_day_number));
        // Day 1 is two days ago, so today is day 3, shown with the plural day label.
        assertEquals("3", text(main, R.id.period_day_count));
        assertEquals(main.getString(R.string.home_day), text(main, R.id.period_unit_label));
        assertEquals("10", text(main, R.id.ring_value));
        assertEquals(GrowthTables.growthStats[1][2][1], stars(main, R.id.star_b));
        // From a start two days ago, the fertile window opens 9 days after the start, 7 days from
        // now, and ovulation falls 14 days after it, 12 days from now.
        assertEquals(monthDay(daysAgo(2 - 9)), text(main, R.id.fertility_date_text));
        assertEquals(monthDay(daysAgo(2 - 14)), text(main, R.id.ovulation_date_text));
        Spanned summary = (Spanned) ((TextView) main.findViewById(R.id.summary_text)).getText();
        assertEquals(main.getString(GrowthTables.phaseSummaryIds[1]), summary.toString());
        // The bold span ends at the colon's index, and span ends are exclusive, so the text before
        // the colon is bold and the colon itself is not.
        StyleSpan bold = summary.getSpans(0, summary.length(), StyleSpan.class)[0];
        assertEquals(summary.toString().indexOf(':'), summary.getSpanEnd(bold));
    }

    @Test
    public void oneTapMarksTheStartTodayAndTheDashboardFollows() {
        // With quick setup marked as done, the one-tap button offers to start a period today.
        AppPrefs.getInstance().setQuickSettingDone();
        BloodMagic main = startMain();
        assertEquals(main.getString(R.string.net_neat_updated), text(main, R.id.period_status_label));
        TextView action = (TextView) main.findViewById(R.id.lock_show_recomment_text);
        assertEquals(main.getString(R.string.home_button_subtitle), action.getText().toString());
        // One tap marks today as both a period start and a marked day, and clears the first-input
        // flag.
        action.performClick();
        assertTrue(DayRecord.fromNow().isPeriodStart());
        assertTrue(DayRecord.fromNow().isMarked());
        assertFalse(AppPrefs.getInstance().isFirstInputPeriod());
        assertEquals(View.GONE, action.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_subtitle).getVisibility());
        // The period group appears only after a delayed transition, so the clock is moved 3 s
        // forward first.
        idle(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.period_group).getVisibility());
        // A single day uses the singular label.
        assertEquals("1", text(main, R.id.period_day_count));
        assertEquals(main.getString(R.string.home_day_singular), text(main, R.id.period_unit_label));
    }

    @Test
    public void oneTapEndsAnOpenPeriodToday() {
        // A period that is still open makes the button offer an end instead of a start.
        DayRecord.fromDate(daysAgo(3)).setPeriodStart(true);
        BloodMagic main = startMain();
        TextView action = (TextView) main.findViewById(R.id.lock_show_recomment_text);
        assertEquals(main.getString(R.string.home_button_subtitle_o), action.getText().toString());
        action.performClick();
        assertTrue(DayRecord.fromNow().isPeriodEnd());
        // Counting three days ago through today inclusive gives a length of 4.
        assertEquals(4, DayRecord.fromNow().getStatus().periodLength);
        assertEquals(View.GONE, action.getVisibility());
    }

    @Test
    public void dayPickerMovesTheLastEndAndExplainsARefusedOne() {
        DayRecord.fromDate(daysAgo(8)).setPeriodStart(true);
        // Setting the start by itself leaves an end four days ago, a five-day period.
        assertTrue(DayRecord.fromDate(daysAgo(4)).isPeriodEnd());
        BloodMagic main = startMain();
        main.findViewById(R.id.home_subtitle).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // only an end fits today: the start chip explains why it can't be chosen
        picker.findViewById(R.id.start).performClick();
        View hint = picker.findViewById(R.id.confirm);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.home_status_start),
                ((TextView) hint.findViewById(R.id.text)).getText().toString());
        // Tapping the hint hides it again.
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());

        // the wheel ends on today: the first day of the period can't be its end
        WheelView wheel = (WheelView) picker.findViewById(R.id.wheel);
        // If the last item is today, count − 1, then count − 9 is eight days ago: the start day
        // itself, which is refused as an end.
        wheel.setCurrentItem(wheel.getAdapter().getItemCount() - 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        String day1 = TodayFragment.DATE_FORMAT.format(daysAgo(8));
        // The refusal message takes the start date for both of its arguments.
        assertEquals(main.getString(R.string.picker_error_end_before_start, day1, day1),
                shadowOf(refusal).getMessage().toString());
        // The refused choice was not saved.
        assertFalse(DayRecord.fromDate(daysAgo(8)).isPeriodEnd());
        // Closing the refusal opens a new picker instance, not the old one again.
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker != refusal && picker.isShowing());

        wheel = (WheelView) picker.findViewById(R.id.wheel);
        // count − 3 is two days ago.
        wheel.setCurrentItem(wheel.getAdapter().getItemCount() - 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(DayRecord.fromDate(daysAgo(2)).isPeriodEnd());
        assertFalse(DayRecord.fromDate(daysAgo(4)).isPeriodEnd());
        // Moving the end from four days ago to two days ago clears the old end, and the length
        // runs from day 8 to day 2 inclusive: 7.
        assertEquals(7, DayRecord.fromDate(daysAgo(2)).getStatus().periodLength);
    }

    @Test
    public void firstRunGuidesThroughTheStatsAndTheTipBubbleAnswersTaps() {
        BloodMagic main = startMain();
        View guide = main.findViewById(R.id.home_guide_layer);
        View spot = main.findViewById(R.id.circle_spot);
        assertEquals(View.VISIBLE, guide.getVisibility());
        float firstX = spot.getTranslationX();
        // Each tap on the guide moves the spotlight to the next stat, which changes its horizontal
        // offset.
        guide.performClick();
        idle(10);
        assertTrue(spot.getTranslationX() != firstX);
        // Back closes the guide instead of finishing the activity.
        main.onBackPressed();
        idle(10);
        assertEquals(View.GONE, guide.getVisibility());
        assertFalse(main.isFinishing());

        View bubble = main.findViewById(R.id.cartoon_talk);
        TextView tip = (TextView) main.findViewById(R.id.mediumText);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(main.getString(R.string.home_tip_no_period), tip.getText().toString());
        // The bubble hides on a timer shorter than 6.5 s.
        idle(6500);
        assertEquals(View.GONE, bubble.getVisibility());
        main.findViewById(R.id.icon).performClick();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // The tip text is passed as the failure message, so a failing run shows the text that was
        // on screen.
        assertTrue(tip.getText().toString(), isStringOf(main, tip, TipManager.GENERAL_TIPS));
        // Five quick taps on the tip switch it to the too-many-clicks set.
        for (int i = 0; i < 5; i++) {
            tip.performClick();
        }
        assertTrue(isStringOf(main, tip, TipManager.TOO_MANY_CLICKS_TIPS));

        // later starts show no guide; a reminder's tap shows its tip
        main = startMain(new Intent(RuntimeEnvironment.getApplication(), BloodMagic.class)
                .putExtra("from", "popupNotify").putExtra("extra_notify_type", 8));
        assertEquals(View.GONE, main.findViewById(R.id.home_guide_layer).getVisibility());
        assertEquals(main.getString(R.string.last_notification_msg), text(main, R.id.mediumText));
    }

    static boolean isStringOf(BloodMagic main, TextView view, int[] ids) {
        // Compares the view's text with the resolved string of each id and returns false for an
        // empty array.
        for (int id : ids) {
            if (main.getString(id).equals(view.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adviceCardsShowOnTheFirstLaunchUntilTapped() {
        shadowOf(android.accounts.AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new android.accounts.Account("me@example.com", "com.google"));
        BloodMagic main = startMain();
        View lockCard = main.findViewById(R.id.alert_google_account);
        View backup = main.findViewById(R.id.tips_content);
        assertEquals(View.VISIBLE, lockCard.getVisibility());
        assertEquals(View.VISIBLE, backup.getVisibility());

        lockCard.performClick();
        // The lock card opens ChangeLockActivity in keypad mode and records that the advice was
        // clicked.
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(com.garbenia.moon.activity.ChangeLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(com.garbenia.moon.activity.ChangeLockActivity.MODE_KEYPAD, lock.getIntExtra("extra_from_source", 0));
        assertTrue(AppPrefs.getInstance().isAppLockAdviceClicked());
        backup.performClick();
        Intent backupScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(com.garbenia.moon.activity.BackupRestoreActivity.class.getName(),
                backupScreen.getComponent().getClassName());
        assertTrue(AppPrefs.getInstance().isAppBackupAdviceClicked());
        // After about 1.1 s both tapped cards are hidden.
        idle(1100);
        assertEquals(View.GONE, lockCard.getVisibility());
        assertEquals(View.GONE, backup.getVisibility());

        main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.alert_google_account).getVisibility());
        // On the next start the lock card stays in the layout but hidden, while the backup card's
        // view is not there at all.
        assertEquals(null, main.findViewById(R.id.tips_content));
    }

    @Test
    public void habitDialogTogglesTheDaysHabitsAndResetsThem() {
        // A birthday about 30 years back; 30 × 366 × DAY is computed as a long.
        AppPrefs.getInstance().setUserBirthday(System.currentTimeMillis() - 30 * 366 * DAY);
        BloodMagic main = startMain();
        View habits = main.findViewById(R.id.tips_b);
        assertTrue(habits.isShown());
        habits.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ImageView first = (android.widget.ImageView) dialog.findViewById(R.id.day_habits_item_1);
        assertEquals(R.drawable.ic_hobby_01_larger_off, shadowOf(first.getDrawable()).getCreatedFromResId());
        // Each tap toggles a habit straight away: item 1 sets bit 0 and item 3 sets bit 2, giving
        // 0b101 before any button is pressed.
        first.performClick();
        dialog.findViewById(R.id.day_habits_item_3).performClick();
        assertEquals(R.drawable.ic_hobby_01_larger, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(0b101, DayRecord.fromNow().getFlags());
        // The negative button only closes the dialog and keeps the toggled habits.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertEquals(0b101, DayRecord.fromNow().getFlags());

        habits.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        first = (android.widget.ImageView) dialog.findViewById(R.id.day_habits_item_1);
        // Reopening the dialog shows the saved habit as on.
        assertEquals(R.drawable.ic_hobby_01_larger, shadowOf(first.getDrawable()).getCreatedFromResId());
        // The positive button resets all of the day's habits to 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(0, DayRecord.fromNow().getFlags());
    }
}
