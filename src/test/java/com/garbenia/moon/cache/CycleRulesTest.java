/*
 * Exercises the cycle rules behind the calendar and the Today tab. The tests mark days relative to
 * today through DayRecord and DataManager, then read back DayStatus, phases, fertile windows,
 * predicted periods, validation codes and stored readings. Each test starts from dropped stores, a
 * deleted calendar.db and a fresh DataManager.initialize, and @After drops the stores again so no
 * data leaks into other classes. day and status turn an offset into a record or its status, and
 * bounds renders the period boundaries as offsets tagged S or E, so a single start forty days ago
 * with the default length reads "-40S -36E".
 */
package com.garbenia.moon.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garbenia.moon.TestApp;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cycle computation: days are given relative to today. Each test starts from an empty
 * calendar.db, as after a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        // The stores are dropped before the file is deleted, so that initialize opens a new, empty
        // database.
        TestApp.dropStores();
        app.deleteDatabase("calendar.db");
        DataManager.initialize(app);
    }

    @After
    public void leaveNoData() {
        // Dropping the stores after each test leaves no singletons holding this test's data for
        // whatever runs next.
        TestApp.dropStores();
    }

    private static DayRecord day(long offset) {
        // Positive offsets are future days and negative ones past days; day(0) is today.
        return DayRecord.fromMillis(DataManager.toMillis(DataManager.today() + offset));
    }

    private static DayStatus status(long offset) {
        return day(offset).getStatus();
    }

    private static String bounds() {
        StringBuilder marks = new StringBuilder();
        // Keys are day numbers and a value of 1 marks a start; any other value is printed as an
        // end.
        Map<Integer, Integer> boundaries = DataManager.getInstance().getPeriodBoundaries();
        for (Map.Entry<Integer, Integer> entry : boundaries.entrySet()) {
            // The key -1 is skipped, so it never appears in the strings the tests compare.
            if (entry.getKey() != -1) {
                // Each mark is the day minus today, so the expected strings list offsets in the
                // map's iteration order.
                marks.append(entry.getKey() - DataManager.today()).append(entry.getValue() == 1 ? "S " : "E ");
            }
        }
        return marks.toString().trim();
    }

    @Test
    public void periodStartedTodayShowsOnTheCalendarAndTheTodayTab() {
        final int[] changes = {0};
        // Counts onChanged calls; a one-element array is used because a local captured by the
        // anonymous class must be effectively final.
        DataManager.getInstance().addListener(new ChangeListener() {
            public void onChanged() {
                changes[0]++;
            }
        });
        assertFalse(DataManager.getInstance().hasOpenPeriod());
        // HomeClickListener's one-tap start on the Today tab.
        DayRecord today = DayRecord.fromNow();
        assertTrue(today.setPeriodStart(true));
        today.mark();
        // Listener notifications are only counted once the main looper has run, so the idle must
        // come before the change count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changes[0] > 0);
        assertTrue(DataManager.getInstance().hasOpenPeriod());
        assertEquals("0S", bounds());

        // Today tab: period day 1 of an open period, fertile window in 9 days, ovulation in 14,
        // next period in 28.
        assertTrue(today.isPeriodStart() && today.isPeriod() && today.isCurrent() && today.isMarked());
        assertEquals(1, today.getStatus().periodDay);
        assertEquals(1, today.getStatus().periodLength);
        assertArrayEquals(new int[]{1, 0}, today.getPhaseDisplay());
        // With the default 28-day cycle the next period is on day 28 and ovulation fourteen days
        // before it on day 14; the seven-day window starts five days earlier, giving days 9 to 15.
        assertEquals(9, today.getFertileOffset());
        assertEquals(14, today.getOvulationOffset());
        assertEquals(28, today.getDaysToPredictedPeriod());
        // computeScore is 10 on the first period day; the same check on day 13, the day before
        // ovulation, gives 90 further down.
        assertEquals(10, today.getInsight().computeScore());

        // Calendar: the rest of the expected five days is drawn as predicted, then safe days, the
        // fertile window with its ovulation day, and the next period.
        DayStatus fifth = status(4);
        // Day 4 is the fifth day of the expected five-day period, so it is drawn as predicted but
        // not as a recorded period.
        assertTrue(fifth.isPredictedPeriod && !fifth.isPeriod);
        assertEquals(5, fifth.periodDay);
        assertEquals(5, fifth.expectedPeriodLength);
        assertTrue(status(5).isSafe && status(8).isSafe);
        // The days after it count from the expected end of the open period.
        assertEquals(1, day(5).getPeriodOffset());
        assertArrayEquals(new int[]{2, 0}, day(5).getPhaseDisplay());
        // Day 9 is the first of the seven window days, 9 to 15, that follow from ovulation on day
        // 14.
        assertEquals(1, status(9).fertileDay);
        assertEquals(7, status(9).fertileLength);
        assertTrue(status(14).isOvulationDay && day(14).isOvulating());
        assertTrue(status(15).isFertile && status(16).isSafe);
        assertTrue(day(28).isPredicted());
        assertEquals(1, day(28).getDayInPeriod());
        assertEquals(90, day(13).getInsight().computeScore());
    }

    @Test
    public void nextPeriodsArePredictedFromTheLastStartAndTheSettings() {
        // Two past periods entered through quick setting: each gets the default five days.
        assertTrue(day(-60).setPeriodStart(true));
        assertTrue(day(-31).setPeriodStart(true));
        assertEquals("-60S -56E -31S -27E", bounds());
        assertEquals(5, status(-31).periodLength);

        // 28 days after the last start is day -3, so today is day 4 of a late, predicted period.
        DayRecord today = DayRecord.fromNow();
        // Day -31 plus 28 gives a predicted start on day -3, so days -3 to 1 are predicted and
        // today, the fourth, is late.
        assertTrue(today.isPredicted() && !today.isPeriod());
        assertEquals(4, today.getDayInPeriod());
        assertTrue(today.isLatePeriod());
        // getCycleOffset counts the three days since the predicted start on day -3.
        assertEquals(3, today.getCycleOffset());
        // The recorded gap from day -60 to day -31 is 29 days, one more than the 28-day cycle, so
        // the second period shows a delay of 1.
        assertEquals(1, status(-31).periodDelay);

        CycleSettings.getInstance().setCycleLength(30);
        CycleSettings.getInstance().setPeriodLength(4);
        // With a 30-day cycle and 4-day periods the next start is -31 plus 30, day -1, so days -1
        // to 2 are predicted and -2 and 3 are not.
        assertTrue(day(-1).isPredicted() && day(2).isPredicted());
        assertFalse(day(-2).isPredicted() || day(3).isPredicted());
        assertEquals(1, day(29).getDayInPeriod());
        // From day -1 the following start is day 29, thirty days away.
        assertEquals(30, day(-1).getDaysToPredictedPeriod());
        // Beyond the three predicted periods the cycle repeats.
        assertTrue(day(149).isPredicted());
        assertEquals(1, day(149).getDayInPeriod());
        assertTrue(day(149 - 14).isOvulating());

        // Settings are clamped to 15..50 days and 2..14 days.
        CycleSettings.getInstance().setCycleLength(10);
        CycleSettings.getInstance().setPeriodLength(20);
        assertEquals(15, CycleSettings.getInstance().getCycleLength());
        assertEquals(14, CycleSettings.getInstance().getPeriodLength());
    }

    @Test
    public void ovulationIsTwoWeeksBeforeEachPeriodInsideASevenDayWindow() {
        // A start on day -3 puts the next period on day 25, ovulation fourteen days earlier on day
        // 11, and the window from five days before it to one day after, 6 to 12.
        assertTrue(day(-3).setPeriodStart(true));
        // Next period on day 25: ovulation on 11, window 6..12.
        assertTrue(status(5).isSafe && status(13).isSafe);
        for (long d = 6; d <= 12; d++) {
            assertTrue(status(d).isFertile);
            assertEquals(d == 11, day(d).isOvulating());
        }
        assertEquals(1, status(6).fertileDay);
        assertArrayEquals(new int[]{3, 0}, day(9).getPhaseDisplay());
        assertArrayEquals(new int[]{3, 2}, day(11).getPhaseDisplay());
        // The score is 90 two days before ovulation, 64 on the ovulation day and 15 on the first
        // day after the window.
        assertEquals(90, day(10).getInsight().computeScore());
        assertEquals(64, day(11).getInsight().computeScore());
        assertEquals(15, day(13).getInsight().computeScore());
        // The window before the recorded period is kept too.
        assertTrue(status(-17).isOvulationDay && !status(-17).predicted);

        // A short cycle: the window may not overlap the period before it.
        CycleSettings.getInstance().setCycleLength(20);
        assertTrue(status(1).isPredictedPeriod);
        assertEquals(1, status(2).fertileDay);
        assertEquals(3, status(2).fertileLength);
        assertTrue(status(3).isOvulationDay);
        assertTrue(day(17).isPredicted());
    }

    @Test
    public void theWeeksCountIsTakenInTheRecordsOwnWeek() {
        assertTrue(day(-7).setMood(2));
        // Only the mood seven days ago was logged, and it counts as 1 in that record's own week.
        assertEquals(1, day(-7).countLoggedDaysThisWeek());
    }

    @Test
    public void daysAreReadWhileAnotherThreadRebuildsTheCycle() throws Exception {
        assertTrue(day(-40).setPeriodStart(true));
        // The same PeriodScheduler is read from two threads while the main thread keeps changing
        // the data beneath it.
        final PeriodScheduler cycle = DataManager.getInstance().getIndex();
        final long today = DataManager.today();
        final Throwable[] failure = {null};
        // The reader loops over 200 days 20000 times; anything it throws is stored in failure,
        // because an exception on another thread would not fail the test.
        Thread reader = new Thread(() -> {
            try {
                for (int i = 0; i < 20000; i++) {
                    cycle.getDayInfo(today + i % 200);
                }
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        reader.start();
        // Each edit of a start changes the periods, so the next read rebuilds the segments.
        for (int i = 0; reader.isAlive(); i++) {
            // The same setDayValue call with 20001 and 1 creates a start in the restart test;
            // toggling between 1 and 0 on day -10 keeps changing the periods.
            DataManager.getInstance().setDayValue(today - 10, 20001, i % 2);
            // Reading on this thread makes the rebuild happen while the reader is in getDayInfo,
            // and the loop stops only when the reader ends.
            cycle.getDayInfo(today);
        }
        reader.join();
        assertNull(failure[0]);
    }

    @Test
    public void periodStartAndEndChangesAreValidated() {
        // Day 1 is tomorrow, and a start there is refused with 7; an end with no period before it
        // gives 1.
        assertEquals(7, day(1).evaluateChange(true, true));
        assertEquals(1, day(-45).evaluateChange(false, true));
        assertTrue(day(-40).setPeriodStart(true));
        assertEquals("-40S -36E", bounds());
        // Already a start, inside the period, too soon after it.
        assertEquals(2, day(-40).evaluateChange(true, true));
        assertEquals(6, day(-38).evaluateChange(true, true));
        // Day -33 is seven days after the start on -40 and is refused with 5, while -30, ten days
        // after it, is allowed.
        assertEquals(5, day(-33).evaluateChange(true, true));
        assertTrue(day(-30).isChangeAllowed(true, true));
        // An end on the start day, one too far from the period, one with nothing before it.
        assertEquals(3, day(-40).evaluateChange(false, true));
        assertTrue(day(-39).isChangeAllowed(false, true));
        // An end on day -20, sixteen days after the start, is too far from the period and gives 4.
        assertEquals(4, day(-20).evaluateChange(false, true));
        assertEquals(1, day(-45).evaluateChange(false, true));
        // Removing a mark that isn't there.
        assertEquals(6, day(-39).evaluateChange(true, false));
        assertEquals(6, day(-39).evaluateChange(false, false));
        assertFalse(day(-39).setPeriodStart(false));

        // A start a few days before a period moves that period's start, unless it grows too long.
        assertTrue(day(-12).setPeriodStart(true));
        assertTrue(day(-15).setPeriodStart(true));
        assertEquals("-40S -36E -15S -8E", bounds());
        // A start on -22 would stretch that period to fifteen days, so it is refused with 4.
        assertEquals(4, day(-22).evaluateChange(true, true));
    }

    @Test
    public void periodEndsAreMovedAndRemovedByTheRules() {
        assertTrue(day(-40).setPeriodStart(true));
        // An end on a later day inside the period shortens it; one after it lengthens it.
        assertTrue(day(-38).setPeriodEnd(true));
        assertEquals("-40S -38E", bounds());
        assertTrue(day(-34).setPeriodEnd(true));
        assertEquals("-40S -34E", bounds());
        assertEquals(7, status(-40).periodLength);
        // Taking the end away falls back to the default length.
        assertTrue(day(-34).setPeriodEnd(false));
        assertEquals("-40S -36E", bounds());
        // Taking the start away removes the whole period.
        assertTrue(day(-40).setPeriodStart(false));
        assertEquals("", bounds());
        assertFalse(DataManager.getInstance().hasOpenPeriod());

        // A period started two days ago stays open until an end is marked; taking that end away
        // opens it again.
        assertTrue(day(-2).setPeriodStart(true));
        assertEquals("-2S", bounds());
        assertTrue(day(0).isCurrent());
        assertTrue(day(0).setPeriodEnd(true));
        assertEquals("-2S 0E", bounds());
        assertFalse(day(0).isCurrent());
        // The end on today closes the period at three days, -2 to 0.
        assertEquals(3, status(0).periodLength);
        assertTrue(day(0).setPeriodEnd(false));
        assertEquals("-2S", bounds());
    }

    @Test
    public void recordsSurviveARestartAndAnOldOpenPeriodIsClosed() throws Exception {
        // These settings must come back after the restart below, which proves they are stored and
        // not just held in memory.
        CycleSettings.getInstance().setCycleLength(32);
        CycleSettings.getInstance().setPeriodLength(6);
        DayRecord past = day(-5);
        assertTrue(past.setNote("cramps"));
        assertTrue(past.setWeight(55.5, true));
        assertTrue(past.setTemperature(36.5, true));
        assertTrue(past.setMood(2));
        // Today is the latest day that accepts a mood, so day 1 is refused and still reads 0 after
        // the restart.
        assertFalse(day(1).setMood(2));
        // A start more than two weeks ago without an end.
        assertTrue(DataManager.getInstance().setDayValue(DataManager.today() - 20, 20001, 1));
        assertEquals("-20S", bounds());

        // What a process restart does to the data layer: the singletons go and are built again.
        TestApp.dropStores();
        // After the restart the old open period is closed with the six-day setting, -20 to -15, as
        // bounds shows below.
        assertTrue(DataManager.initialize(app));
        past = day(-5);
        assertEquals("cramps", past.getNote());
        assertEquals(55.5, past.getWeight(true), 0.001);
        assertEquals(36.5, past.getTemperature(true), 0.001);
        assertEquals(2, past.getMood());
        assertEquals(0, day(1).getMood());
        // A day without a reading of its own shows the last reading on or before it.
        assertTrue(day(-1).setWeight(60.0, true));
        // Day -3 has no weight of its own, so it shows -5's 55.5; today shows the later reading on
        // -1.
        assertEquals(55.5, day(-3).readWeight(true), 0.001);
        assertEquals(60.0, day(0).readWeight(true), 0.001);
        assertEquals(32, CycleSettings.getInstance().getCycleLength());
        assertEquals(6, CycleSettings.getInstance().getPeriodLength());
        assertEquals("-20S -15E", bounds());
        assertEquals(6, status(-20).periodLength);
        // The next start is day -20 plus the 32-day cycle, day 12, so day 11 is not yet predicted.
        assertTrue(day(12).isPredicted());
        assertFalse(day(11).isPredicted());

        // The note is stored once and replaced in place; an empty note removes it.
        assertTrue(past.setNote("cramps, tired"));
        assertEquals("cramps, tired", day(-5).getNote());
        assertTrue(past.setNote(""));
        assertEquals(null, day(-5).getNote());
    }
}
