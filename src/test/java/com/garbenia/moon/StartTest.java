/*
 * Tests the app's start-up and its main screen, BloodMagic. It checks what the Application does at
 * start, SetupActivity's delayed hand-over with its page extra, and the four tabs staying in step
 * with the pager. It also checks the extras and the calendar action that pick a page, the two-step
 * back, and a notification tap that opens the habit dialog. Each activity is built with
 * Robolectric's setup(), which runs create, start and resume.
 */
package com.garbenia.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.MainService;
import com.garbenia.moon.ui.CalendarFragment;
import com.garbenia.moon.ui.ChartFragment;
import com.garbenia.moon.ui.SettingsFragment;
import com.garbenia.moon.ui.TodayFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private BloodMagic startMain(Intent intent) {
        return Robolectric.buildActivity(BloodMagic.class, intent).setup().get();
    }

    @Test
    public void launcherInitsTheAppAndHandsOverToFourTabsThatMatchTheirPages() {
        // The image loader must already be initialised by the Application, before any activity
        // runs.
        assertTrue(ImageLoader.getInstance().isInited());
        boolean reminders = false;
        // Drains every service the Application started and records whether MainService was among
        // them.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            reminders |= MainService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(reminders);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SetupActivity.class.getName(), launch.getComponent().getClassName());
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, launch.putExtra("extra_to_page", 2)).setup().get();
        // Nothing is started at once; the hand-over waits on the main looper.
        assertNull(shadowOf(setup).getNextStartedActivity());
        // 800 ms of looper time lets the hand-over run, after which the setup screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(BloodMagic.class.getName(), next.getComponent().getClassName());
        // The page extra is passed on unchanged.
        assertEquals(2, next.getIntExtra("extra_to_page", 0));
        assertTrue(setup.isFinishing());

        BloodMagic main = startMain(new Intent(app, BloodMagic.class));
        ViewPager pager = (ViewPager) main.findViewById(R.id.page0);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabs);
        // Maps each page fragment's class to its tab label, so each label is checked against the
        // page at the same index rather than against a fixed order.
        Map<Class<?>, Integer> labels = new HashMap<>();
        labels.put(TodayFragment.class, R.string.tab_today);
        labels.put(CalendarFragment.class, R.string.tab_calendar);
        labels.put(ChartFragment.class, R.string.chart);
        labels.put(SettingsFragment.class, R.string.settings);
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            // getItem is called only to learn the class of the page at index i.
            Object page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            TextView label = (TextView) tabs.getChildAt(i).findViewById(R.id.tabText);
            assertEquals(main.getString(labels.get(page.getClass())), label.getText().toString());
        }
        // Clicking a tab moves the pager, and moving the pager selects the matching tab and
        // deselects the old one.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        pager.setCurrentItem(1, false);
        assertEquals(1, main.getCurrentTab());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void pageExtrasOpenTheirPageAndBackTwiceLeaves() {
        BloodMagic main = startMain(new Intent(app, BloodMagic.class).putExtra(BloodMagic.EXTRA_TO_PAGE, 3));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.page0)).getCurrentItem());

        // ACTION_DISPLAY_CALENDAR opens page 1, and the page is still shown after stop, restart
        // and start.
        main = Robolectric.buildActivity(BloodMagic.class,
                new Intent(BloodMagic.ACTION_DISPLAY_CALENDAR).setClass(app, BloodMagic.class)).setup().stop().restart().start().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.page0)).getCurrentItem());
        assertEquals(1, main.getCurrentTab());

        // The first back keeps the activity and only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationTapCancelsTheReminderAndOpensTheHabitDialog() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under the app_name id, the one the tap is expected to cancel.
        nm.notify(R.string.app_name, new Notification());
        AppPrefs.getInstance().setGoodHabitNotifyLastClickTime(1234);
        // These extras arrive as from a popup-notification tap and lead to the habit dialog.
        startMain(new Intent(app, BloodMagic.class).putExtra("from", "popupNotify").putExtra("btn", 1)
                .putExtra("extra_notify_type", 9));
        assertNull(shadowOf(nm).getNotification(R.string.app_name));
        Dialog habits = ShadowDialog.getLatestDialog();
        assertNotNull(habits);
        assertTrue(habits.isShowing());
        // The tap resets the stored last-click time to 0.
        assertEquals(0, AppPrefs.getInstance().getGoodHabitNotifyLastClickTime());
    }
}
