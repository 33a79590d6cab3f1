/*
 * Checks how NetControlConfig takes its feature switches from the config server that StandIns
 * starts. Switches put on the server are read at service start and fetched at most once every four
 * hours. When the download fails or the reply carries an error code, the switches and their fetch
 * time are left as they were. setUp sets the last fetch time to 0, so the first request is always
 * due. update() blocks until the background fetch clears the updating flag.
 */
package com.garbenia.moon.netcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.StandIns;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetControlConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single shared instance, so switches carry over from one update to the next within a test.
     */
    private final NetControlConfig net = NetControlConfig.getInstance();
    @Rule
    public final StandIns standIns = new StandIns();

    @Before
    public void setUp() {
        AppPrefs.getInstance().setLastNetControlTime(0);
    }

    private void put(String section, String value) {
        // Each switch is keyed by the app's package name and a section. Its value is JSON text,
        // which the app parses.
        standIns.config.putSwitch(app.getPackageName(), section, 1, value);
    }

    private void update() {
        net.requestUpdate();
        // requestUpdate returns before the fetch ends. Without the wait, the asserts would read
        // the switches from before it.
        StandIns.waitFor(() -> !net.updating);
    }

    @Test
    public void switchesFromTheConfigServerAtStartShowTheNewRecordBar() {
        put("newrecord", "{\"show\":1}");
        put("chart_sort", "{\"sort\":\"4312\"}");
        standIns.runStartedServices(app);

        assertTrue(net.isNewRecordEnabled());
        assertFalse(net.isSexMapEnabled());
        // The digits of the sort string become the list in the same order: 4312 gives 4, 3, 1, 2.
        assertEquals(Arrays.asList(4, 3, 1, 2), net.getChartSortOrder());
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_bar).getVisibility());
    }

    @Test
    public void switchesAreFetchedEveryFourHoursAndKeptWhenTheServerFails() {
        put("habit_notify", "{\"show\":1}");
        update();
        assertTrue(net.isHabitNotifyEnabled());
        long fetched = AppPrefs.getInstance().getLastNetControlTime();
        assertTrue(fetched > 0);

        // Within 4 h nothing is asked; a stored time in the future counts as due.
        put("habit_notify", "{\"show\":0}");
        update();
        assertTrue(net.isHabitNotifyEnabled());
        AppPrefs.getInstance().setLastNetControlTime(System.currentTimeMillis() + 60 * 60 * 1000L);
        update();
        assertFalse(net.isHabitNotifyEnabled());

        // An order that is not four digits 1..4 gives none.
        put("chart_sort", "{\"sort\":\"1250\"}");
        // The time is reset before each sort case, so every case is actually fetched.
        AppPrefs.getInstance().setLastNetControlTime(0);
        update();
        // In 1250 the 5 and the 0 fall outside 1..4, and 12a4 holds a letter. Each gives an empty
        // list, not a partial order.
        assertEquals(Collections.emptyList(), net.getChartSortOrder());
        put("chart_sort", "{\"sort\":\"12a4\"}");
        AppPrefs.getInstance().setLastNetControlTime(0);
        update();
        assertEquals(Collections.emptyList(), net.getChartSortOrder());

        // A failed download keeps the switches and the time of the last success.
        fetched = AppPrefs.getInstance().getLastNetControlTime();
        put("habit_notify", "{\"show\":1}");
        // Five hours back makes the fetch due. With the server stopped, the switch keeps its old
        // false value, and the stored time is not moved to now.
        AppPrefs.getInstance().setLastNetControlTime(fetched - 5 * 60 * 60 * 1000L);
        standIns.config.stop();
        update();
        assertFalse(net.isHabitNotifyEnabled());
        assertEquals(fetched - 5 * 60 * 60 * 1000L, AppPrefs.getInstance().getLastNetControlTime());
    }

    @Test
    public void aReplyWithAnErrorCodeKeepsTheSwitchesAndTheTimeOfTheLastSuccess() throws Exception {
        put("habit_notify", "{\"show\":1}");
        update();
        long fetched = AppPrefs.getInstance().getLastNetControlTime() - 5 * 60 * 60 * 1000L;
        AppPrefs.getInstance().setLastNetControlTime(fetched);
        standIns.wizard.putFile("refused", "application/json", "{\"error\":1,\"data\":[]}".getBytes("UTF-8"));
        // API_URL is a mutable static. StandIns puts the original back when it closes after the
        // test.
        NetControlConfig.API_URL = standIns.wizard.url("/files/refused");
        update();
        assertTrue(net.isHabitNotifyEnabled());
        // The time stays at the value set five hours back, so a later start will try again.
        assertEquals(fetched, AppPrefs.getInstance().getLastNetControlTime());
    }
}
