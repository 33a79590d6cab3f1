/*
 * Follows the settings tab's period_row to the wheel screen for period and cycle length and
 * confirms new values. It checks they are stored in CycleSettings, that MainService is started,
 * and that the main screen shows them once it is back in front. The main screen is paused and
 * stopped while the wheel screen runs over it.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.service.MainService;
import com.garbenia.moon.wheelview.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PeriodSettingActivityTest {

    @Rule
    public final TestApp stores = new TestApp();

    @Test
    public void settingsRowOpensTheWheelsWhichSaveBothLengthsAndRestartReminders() {
        ActivityController<BloodMagic> controller = Screens.startMain();
        BloodMagic main = controller.get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
        // Tab 3 holds period_row; idling lets the tab switch finish before the row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.period_row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PeriodSettingActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop();

        PeriodSettingActivity period = Robolectric.buildActivity(PeriodSettingActivity.class, intent).setup().get();
        WheelView periodWheel = (WheelView) period.findViewById(R.id.period_wheel);
        WheelView cycleWheel = (WheelView) period.findViewById(R.id.cycle_wheel);
        // The wheels open on the stored lengths (defaults 5 and 28).
        assertEquals("" + CycleSettings.getInstance().getPeriodLength(), periodWheel.getCurrentItemText());
        assertEquals("" + CycleSettings.getInstance().getCycleLength(), cycleWheel.getCurrentItemText());
        // Index 4 reads as a period of 6 days and index 20 as a cycle of 35, as the checks after
        // confirming show.
        periodWheel.setCurrentItem(4);
        cycleWheel.setCurrentItem(20);
        // Services started during setup are drained first, so the next started service found after
        // confirming is the one the confirm started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        period.findViewById(R.id.btn_confirm).performClick();

        assertTrue(period.isFinishing());
        assertEquals(6, CycleSettings.getInstance().getPeriodLength());
        assertEquals(35, CycleSettings.getInstance().getCycleLength());
        assertEquals(MainService.class.getName(),
                shadowOf(period).getNextStartedService().getComponent().getClassName());

        // Restarting and resuming the main screen makes it refresh its length texts from the
        // stored settings.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", ((TextView) main.findViewById(R.id.period_length_text)).getText().toString());
        assertEquals("35", ((TextView) main.findViewById(R.id.cycle_length_text)).getText().toString());
    }
}
