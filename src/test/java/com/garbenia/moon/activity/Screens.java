package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.pref.AppPrefs;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Shared steps of the screen tests: a fresh install, the main screen, the record editor. */
final class Screens {

    /**
     * The preferences, database and cycle settings singletons outlive a test's application: drop them, so that the
     * next use binds them to the running test's fresh files.
     */
    static void dropData() throws Exception {
        for (Class<?> type : new Class<?>[] {AppPrefs.class, CycleSettings.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DataManager.shutdown();
    }

    static void freshInstall() throws Exception {
        dropData();
        DataManager.initialize(RuntimeEnvironment.getApplication());
    }

    static ActivityController<BloodMagic> startMain() {
        ActivityController<BloodMagic> main = Robolectric.buildActivity(BloodMagic.class,
                new Intent(RuntimeEnvironment.getApplication(), BloodMagic.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The record editor as the Today tab opens it (its app bar). */
    static CalRecordHolderActivity openRecordEditor() {
        BloodMagic main = startMain().get();
        Intent editor = tapOpens(main, main.findViewById(R.id.app_bar), CalRecordHolderActivity.class, 1);
        CalRecordHolderActivity activity = Robolectric.buildActivity(CalRecordHolderActivity.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps the view and returns the screen it opened for a result, checking its class and request code (the low 16
     * bits: a support fragment's request carries the fragment's index above them).
     */
    static Intent tapOpens(Activity from, View view, Class<?> expected, int requestCode) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), opened.intent.getComponent().getClassName());
        assertEquals(requestCode, opened.requestCode & 0xffff);
        return opened.intent;
    }
}
