/*
 * Exercises MainService's reminder scheduling and the notifications shown when AlarmReceiver
 * fires, with both alarms and notifications read from Robolectric shadows. setUp turns the habit
 * switch on at the config server and sets the pill reminder for 8:30. It also turns the period
 * reminder on and records a period start ten days back. Tests start the service through StandIns
 * and group its alarms by notify type. Each then fires an alarm, or broadcasts the same intent,
 * and reads the custom view of the notification posted under the app_name id. Types used: 7 pill,
 * 1 period coming, 9 habit, 6 ovulation, 3 period day 1, 2 one-day notice, 8 record.
 */
package com.garbenia.moon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.SetupActivity;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.receiver.AlarmReceiver;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds. The L keeps the product long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AppPrefs prefs = AppPrefs.getInstance();
    @Rule
    public final StandIns standIns = new StandIns();

    @Before
    public void setUp() {
        standIns.config.putSwitch(app.getPackageName(), "habit_notify", 1, "{\"show\":1}");
        // A last fetch time of 0 makes the switch fetch due at the first start.
        prefs.setLastNetControlTime(0);
        prefs.setPillReminder("8:30");
        prefs.setPeriodReminder(true);
        prefs.setGoodHabitNotifyNum(0);
        // Both habit counters start at zero, so the first showing uses the first title and raises
        // the count to 1.
        prefs.setGoodHabitNotifyLastClickTime(0);
        // A period that started 10 days ago, in a 28-day cycle: the next one is due in 18 days.
        recordPeriodStart(10);
    }

    @After
    public void tearDown() {
        // Clearing the pill time leaves later tests without a pill reminder.
        prefs.setPillReminder("");
    }

    /**
     * Clears every day field except the revision key, so earlier period starts do not shift the
     * predictions. It then sets a 28-day cycle with 5-day periods and marks a start daysAgo days
     * back. setPeriodStart must return true.
     */
    static void recordPeriodStart(int daysAgo) {
        DataManager data = DataManager.getInstance();
        for (Object day : data.getDayKeys()) {
            for (String field : data.getDayValues((Long) day).keySet()) {
                if (!DataManager.REVISION_KEY.equals(field)) {
                    // Field names are numeric strings. Each is parsed to its integer id and set to
                    // null.
                    data.setDayValue((Long) day, Integer.parseInt(field), null);
                }
            }
        }
        CycleSettings.getInstance().setCycleLength(28);
        CycleSettings.getInstance().setPeriodLength(5);
        assertTrue(DayRecord.fromMillis(System.currentTimeMillis() - daysAgo * DAY).setPeriodStart(true));
        // Runs the work that setPeriodStart posted before any schedule is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Alarms are keyed by notify type, and an alarm with no type extra is keyed 0. Every alarm
     * must target AlarmReceiver, or the assert fails.
     */
    private Map<Integer, ScheduledAlarm> scheduled() {
        Map<Integer, ScheduledAlarm> byType = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
            byType.put(intent.getIntExtra(MainService.EXTRA_NOTIFY_TYPE, 0), alarm);
        }
        return byType;
    }

    /** Fires the alarm, or broadcasts the reminder of that type as an alarm would, and returns the notification shown. */
    private Notification fire(ScheduledAlarm alarm, int type) {
        // Cleared first, so the result is the notification this firing posted, or null when none
        // was posted.
        notifications.cancelAll();
        if (alarm != null) {
            shadowOf(alarms).fireAlarm(alarm);
        } else {
            // Same receiver and type extra as an alarm, for reminders that have no scheduled alarm
            // in the test.
            app.sendBroadcast(new Intent("com.garbenia.moon.REMINDER").setClass(app, AlarmReceiver.class)
                    .putExtra(MainService.EXTRA_NOTIFY_TYPE, type));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Any service start asked for while handling the reminder runs before the notification is
        // read.
        standIns.runStartedServices(app);
        // Every reminder type is posted under the same id, the app_name string resource.
        return shadowOf(notifications).getNotification(R.string.app_name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View show(Notification notification) {
        // Inflates the notification's RemoteViews into a throwaway parent so that its text views
        // can be read.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    /**
     * Counts whole days from the start of today. Only the hour and minute are zeroed, and the
     * seconds left over are dropped by integer division. For example, 20:00 thirteen days ahead
     * gives 13, and 20:00 today gives 0.
     */
    private static long daysFromToday(long at) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        return (at - day.getTimeInMillis()) / DAY;
    }

    @Test
    public void remindersScheduledAtStartShowTheirNotificationsWhenTheyFire() {
        standIns.runStartedServices(app);
        Map<Integer, ScheduledAlarm> byType = scheduled();

        ScheduledAlarm pill = byType.get(7);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(pill.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, pill.interval);
        // The first trigger is 8:30 today or tomorrow, whichever is still ahead, and it repeats
        // daily.
        assertTrue(pill.triggerAtTime > System.currentTimeMillis() && pill.triggerAtTime <= System.currentTimeMillis() + DAY);
        ScheduledAlarm coming = byType.get(1);
        at.setTimeInMillis(coming.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        // The next period is due in 18 days and the notice says 5 days, so it is set for 18 − 5 =
        // 13 days from today.
        assertEquals(13, daysFromToday(coming.triggerAtTime));
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The habit alarm exists only on Monday, Wednesday and Friday. When it is absent, get(9)
        // is null and fire sends the broadcast instead.
        assertEquals(weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY || weekday == Calendar.FRIDAY,
                byType.containsKey(9));

        View view = show(fire(pill, 7));
        assertEquals("Time for your pill", text(view, R.id.notify_title));
        assertEquals("Remember to take your pill.", text(view, R.id.notify_text));
        assertEquals(View.GONE, view.findViewById(R.id.notify_action).getVisibility());

        Notification notification = fire(coming, 1);
        view = show(notification);
        assertEquals("Your period is coming", text(view, R.id.notify_title));
        assertEquals("Your period is expected in 5 days.", text(view, R.id.notify_text));
        assertEquals("View", text(view, R.id.notify_action));
        // contentIntent is a PendingIntent; its shadow returns the intent it wraps.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SetupActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("popupNotify", tap.getStringExtra("from"));
        assertEquals(1, tap.getIntExtra(MainService.EXTRA_NOTIFY_TYPE, 0));

        // The daily habit reminder needs the switch the config server gave at start.
        view = show(fire(byType.get(9), 9));
        assertEquals("Start a good habit today", text(view, R.id.habit_notify_title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.habit_notify_icon_container).getVisibility());
        // Each habit showing raises the counter, here from 0 to 1.
        assertEquals(1, prefs.getGoodHabitNotifyNum());
    }

    @Test
    public void specialDayRemindersAreSetForTheEveningTheyName() {
        // Local noon, so that 20:00 today is still ahead.
        TimeZone zone = TimeZone.getDefault();
        // Hours since the epoch, mod 24, give the UTC hour now. An offset of 12 − utcHour, from
        // −11 to +12, puts local time at noon: at 05 UTC the zone is GMT+07:00.
        int utcHour = (int) (System.currentTimeMillis() / (60 * 60 * 1000L) % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        try {
            // Started 14 days ago in a 28-day cycle: today is the ovulation day.
            recordPeriodStart(14);
            // Restarting the service makes it schedule again from the new period start.
            MainService.startMainService(app);
            standIns.runStartedServices(app);
            ScheduledAlarm ovulation = scheduled().get(6);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(ovulation.triggerAtTime);
            assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, daysFromToday(ovulation.triggerAtTime));
            View view = show(fire(ovulation, 6));
            assertEquals("Ovulation day", text(view, R.id.notify_title));
            assertEquals("Today is your predicted ovulation day.", text(view, R.id.notify_text));

            // A start today makes today period day 1, which is type 3.
            recordPeriodStart(0);
            MainService.startMainService(app);
            standIns.runStartedServices(app);
            assertEquals("Period day 1", text(show(fire(scheduled().get(3), 3)), R.id.notify_title));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assert fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void remindersFollowTheirSwitchesDaysAndLimits() throws Exception {
        standIns.runStartedServices(app);
        Map<Integer, ScheduledAlarm> byType = scheduled();
        // The period switch also covers the daily reminder.
        prefs.setPeriodReminder(false);
        assertNull(fire(byType.get(1), 1));
        assertNull(fire(null, 9));
        prefs.setPeriodReminder(true);
        prefs.setPillReminder("");
        assertNull(fire(byType.get(7), 7));
        // The record reminder is for predicted period days only.
        assertNull(fire(null, 8));

        // From the fourth showing the habit reminder has its last title and a button; 3 days after the last
        // showing it stops.
        prefs.setGoodHabitNotifyNum(3);
        // A count of 3 with the last showing one day back makes this firing the fourth, inside the
        // 3-day limit.
        prefs.setGoodHabitNotifyLastClickTime(System.currentTimeMillis() - DAY);
        View view = show(fire(null, 9));
        assertEquals("Good habits make good days", text(view, R.id.habit_notify_title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.habit_notify_button).getVisibility());
        // Four days since the last showing is more than 3, so nothing is shown.
        prefs.setGoodHabitNotifyLastClickTime(System.currentTimeMillis() - 4 * DAY);
        assertNull(fire(null, 9));
        // The minute check pulls the switches again once 4 h have passed; switched off, no habit reminder.
        prefs.setGoodHabitNotifyLastClickTime(0);
        standIns.config.putSwitch(app.getPackageName(), "habit_notify", 1, "{\"show\":0}");
        // Five hours back makes the 4-hour switch fetch due.
        prefs.setLastNetControlTime(System.currentTimeMillis() - 5 * 60 * 60 * 1000L);
        // Advancing the main looper 61 seconds lets the minute check run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        standIns.runStartedServices(app);
        assertNull(fire(null, 9));

        // A period due in 3 days gives the one-day notice, at 20:00 the day before.
        recordPeriodStart(25);
        MainService.startMainService(app);
        standIns.runStartedServices(app);
        ScheduledAlarm dayBefore = scheduled().get(2);
        // Due in 28 − 25 = 3 days, so the notice falls 2 days from today.
        assertEquals(2, daysFromToday(dayBefore.triggerAtTime));
    }

    @Test
    public void aHabitReminderSkippedAfterAGapLeavesTheNextOneOn() {
        standIns.runStartedServices(app);
        // Friday to Monday, or a week of period days, passes more than 3 days without a showing.
        prefs.setGoodHabitNotifyLastClickTime(System.currentTimeMillis() - 4 * DAY);
        // The first firing after the gap shows nothing, but it must not block the next one, which
        // does post.
        assertNull(fire(null, 9));
        assertNotNull(fire(null, 9));
    }
}
