/*
 * Holds the steps the screen tests repeat: building and resuming the main screen, opening the
 * record editor from its app bar, and tapping a view to check which screen it opened for a result.
 * Each step runs the main looper after acting, so posted work, such as starting the next screen,
 * has happened before anything is checked.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Shared steps of the screen tests: the main screen, the record editor. */
final class Screens {

    static ActivityController<BloodMagic> startMain() {
        ActivityController<BloodMagic> main = Robolectric.buildActivity(BloodMagic.class,
                new Intent(RuntimeEnvironment.getApplication(), BloodMagic.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The record editor as the Today tab opens it (its app bar). */
    static CalRecordHolderActivity openRecordEditor() {
        BloodMagic main = startMain().get();
        // The record editor is expected to be opened for a result with request code 1.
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
        // For example a recorded code of 0x10005 is read as 5, and a plain 5 stays 5.
        assertEquals(requestCode, opened.requestCode & 0xffff);
        return opened.intent;
    }
}
