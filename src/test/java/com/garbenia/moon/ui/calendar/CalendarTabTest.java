/*
 * Exercises the calendar tab under Robolectric by building the main activity, tapping its second
 * tab and driving the month pager with its buttons, fake drags and day taps. Time is advanced by
 * hand on the main looper: idle runs due tasks and settle steps a scrolling view frame by frame,
 * because nothing here draws. Most helpers are package-static so the record-editor and sex-page
 * tests can open the calendar, find a day's cell and read its colour the same way.
 */
package com.garbenia.moon.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.ui.CalendarFragment;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.DayStatus;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {

    /**
     * JUnit requires a rule field to be public, and each test method gets its own instance.
     */
    @Rule
    public final TestApp stores = new TestApp();

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due in that
     * span; idle(0) runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets a pager or sliding panel finish the scroll it started, frame by frame. */
    static void settle(View scrolling) {
        // Twenty frames of 40 ms give 800 ms of simulated time. computeScroll is called after each
        // frame because no draw pass calls it, and without it the view's scroller would never move
        // the content to its target.
        for (int i = 0; i < 20; i++) {
            idle(40);
            scrolling.computeScroll();
        }
        // Runs any work the last frame posted, such as the page-change callbacks that update the
        // month title.
        idle(0);
    }

    /** The app's main screen with its Calendar tab tapped. */
    static BloodMagic openCalendar() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist before the tab is clicked.
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class,
                new Intent(RuntimeEnvironment.getApplication(), BloodMagic.class)).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        idle(0);
        return main;
    }

    /** The day's cell, after moving the calendar to the day's month with the "previous" and "next" buttons. */
    static View cell(BloodMagic main, Date day) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        Date today = DateUtils.today();
        // Month offset of day from today's month. Date.getYear counts from 1900, but only
        // differences are used. Example: today in month index 10 and day in month index 1 of the
        // next year gives 12 + 1 - 10 = 3.
        int month = (day.getYear() - today.getYear()) * 12 + day.getMonth() - today.getMonth();
        // Pager item 120 is taken as today's month, so the current item minus 120 is the shown
        // offset. Each pass presses next or previous once and settles, so the pager moves exactly
        // one month per pass until it reaches the target.
        while (pager.getCurrentItem() - 120 != month) {
            main.findViewById(pager.getCurrentItem() - 120 < month ? R.id.next : R.id.previous).performClick();
            settle(pager);
        }
        // The pager keeps neighbouring pages as children in no guaranteed order, so the target
        // page is matched by its Integer tag, which holds the page's month offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((Integer) page.getTag() == month) {
                GridView grid = (GridView) page.findViewById(R.id.calendar);
                // getDayIndex gives the adapter position of the day. A GridView only has children
                // for visible rows, so the first visible position is subtracted to get the child
                // index.
                int index = ((CalendarAdapter) grid.getAdapter()).getDayIndex(day);
                return grid.getChildAt(index - grid.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no page for " + day);
    }

    static int background(View cell) {
        // Asserting visibility first makes a hidden background fail the test instead of returning
        // a colour that is not shown.
        View bg = cell.findViewById(R.id.calendar_day_bg);
        assertEquals(View.VISIBLE, bg.getVisibility());
        LayerDrawable layers = (LayerDrawable) bg.getBackground();
        // The top layer of the cell background is a ShapeDrawable, and its paint colour is the
        // day's fill colour that the tests compare against.
        return ((ShapeDrawable) layers.getDrawable(layers.getNumberOfLayers() - 1)).getPaint().getColor();
    }

    static String monthLabel(Date date) {
        // Builds the expected month title in the app's locale, upper-cased to match the header
        // text.
        return new SimpleDateFormat("MMM yyyy", BloodMagicApplication.getLocale()).format(date).toUpperCase();
    }

    private static Date firstDayAfter(Date day, Predicate<DayStatus> test) {
        // Checks days 1 to 119 after day and returns the first one whose computed status passes
        // the test; it throws if none does, so a prediction farther out fails loudly.
        for (int i = 1; i < 120; i++) {
            Date next = DateUtils.addDays(day, i);
            if (test.test(DayRecord.fromDate(next).getStatus())) {
                return next;
            }
        }
        throw new AssertionError("no such day");
    }

    @Test
    public void monthColoursPeriodPredictedAndFertileDaysAndMovesByButtonsAndSwipes() {
        // Today is marked as a period start with spotting and a note, and every prediction the
        // test checks is derived from that one record.
        Date today = DateUtils.today();
        DayRecord record = DayRecord.fromDate(today);
        // setPeriodStart returns whether the start was accepted, so a refused start fails here
        // rather than in the colour checks.
        assertTrue(record.setPeriodStart(true));
        record.setSpotting(true);
        record.setNote("cramps");
        BloodMagic main = openCalendar();
        int period = main.getResources().getColor(R.color.date_period);
        int predicted = main.getResources().getColor(R.color.date_period_accent);
        int fertile = main.getResources().getColor(R.color.day_bg_fertile);
        TextView month = (TextView) main.findViewById(R.id.month_year);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);

        assertEquals(monthLabel(today), month.getText().toString());
        View todayCell = cell(main, today);
        // Today is coloured as a period day; the note and spotting icons show, and the pain icon
        // stays gone because no pain was recorded.
        assertEquals(period, background(todayCell));
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.calendar_stains_icon).getVisibility());
        assertEquals(View.VISIBLE, todayCell.findViewById(R.id.calendar_note_icon).getVisibility());
        assertEquals(View.GONE, todayCell.findViewById(R.id.calendar_pain_icon).getVisibility());

        // the fertile window and the next predicted period, each on its own month's page
        Date fertileDay = firstDayAfter(today, s -> s.isFertile);
        // The search starts from the fertile day, so the predicted period found is the one after
        // the fertile window.
        Date nextPeriod = firstDayAfter(fertileDay, s -> s.isPredictedPeriod);
        assertEquals(fertile, background(cell(main, fertileDay)));
        // cell() moved the pager to the fertile day's month, so the title must have followed it.
        assertEquals(monthLabel(fertileDay), month.getText().toString());
        assertEquals(predicted, background(cell(main, nextPeriod)));
        assertEquals(monthLabel(nextPeriod), month.getText().toString());
        // The today box takes the pager straight back to today's month, however far it had moved.
        main.findViewById(R.id.today_box).performClick();
        settle(pager);
        assertEquals(monthLabel(today), month.getText().toString());

        main.findViewById(R.id.previous).performClick();
        settle(pager);
        assertEquals(monthLabel(DateUtils.addMonths(today, -1)), month.getText().toString());
        main.findViewById(R.id.next).performClick();
        settle(pager);

        // a swipe to the left shows the next month, one to the right goes back
        for (float by : new float[] {-0.6f, 0.6f}) {
            pager.beginFakeDrag();
            pager.fakeDragBy(by * pager.getWidth());
            pager.endFakeDrag();
            settle(pager);
            assertEquals(monthLabel(DateUtils.addMonths(today, by < 0 ? 1 : 0)), month.getText().toString());
        }

        // selecting a day: the app's date follows, the record panel shows it, the today control appears
        Date tomorrow = DateUtils.addDays(today, 1);
        cell(main, tomorrow).performClick();
        // One second lets the selection, panel and fade animations finish before their end states
        // are read.
        idle(1000);
        assertTrue(DateUtils.isSameDay(tomorrow, main.getSelectedDate()));
        assertEquals(String.valueOf(tomorrow.getDate()),
                ((TextView) main.findViewById(R.id.record_day_text)).getText().toString());
        // The today control is fully opaque once a day other than today is selected.
        assertEquals(1f, main.findViewById(R.id.today_number).getAlpha(), 0f);
        // The day after today's period start is drawn in the predicted-period colour.
        assertEquals(predicted, background(cell(main, tomorrow)));
    }

    @Test
    public void hintOverlayShowsWhileNoPeriodIsOpenAndTheMarkerSitsBelowTheRows() {
        BloodMagic main = openCalendar();
        View overlay = main.findViewById(R.id.calendar_hint_overlay);
        // Starting the overlay at alpha 0 makes the later alpha of 1 prove that refreshTodayMarker
        // faded it in.
        overlay.setAlpha(0f);
        // page0 is the main pager; item 1 of its adapter is the calendar fragment whose overlay
        // and marker are driven here.
        CalendarFragment calendar = (CalendarFragment) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.page0))
                .getAdapter()).getItem(1);
        calendar.refreshTodayMarker(true);
        idle(1000);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0f);
        // Hiding with the second argument true animates the fade, so the looper is idled again
        // before alpha is checked.
        calendar.setOverlayVisible(false, true);
        idle(1000);
        assertEquals(0f, overlay.getAlpha(), 0f);

        int rows = 6;
        // Expected top of the container: six rows of margin plus header height, then the padding.
        // With margin 4, height 40 and padding 8 px that is 6 × 44 + 8 = 272.
        float y = rows * (main.getResources().getDimensionPixelSize(R.dimen.weekday_margin)
                + main.getResources().getDimensionPixelSize(R.dimen.weekday_header_height))
                + main.getResources().getDimensionPixelSize(R.dimen.calendar_container_padding);
        assertEquals(y, main.findViewById(R.id.calendar_container).getY(), 0f);
    }
}
