/*
 * Drives the language choice through the app's own screens. It opens the language list from
 * BloodMagic's settings tab and picks an entry. It then checks that the choice reaches AppPrefs,
 * that the restart intent clears the task, and that the restarted activity shows its tabs and
 * Today page in that language. A second test checks which entry is marked when only the device
 * locale is set. A third, with native graphics, measures drawn text to check that long Portuguese
 * labels leave their values whole. Each step that posts work is followed by idle(), so views are
 * settled before they are read.
 */
package com.garbenia.moon.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.TodayTest;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApp stores = new TestApp();

    private static void idle() {
        // Runs every task queued on the main looper so far, so that clicks and page changes have
        // taken effect before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** BloodMagic's settings tab, then its language row, as the app opens them. */
    private SetLanguageActivity openLanguages() {
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class, new Intent(app, BloodMagic.class)).setup().get();
        // Tabs are found by their view tag. Tag 3 is the settings tab, which is also the tab the
        // restarted activity must come back on.
        main.findViewById(R.id.tabs).findViewWithTag(3).performClick();
        idle();
        main.findViewById(R.id.language_row).performClick();
        // The click only records the start request in the shadow. The activity is then built from
        // that same intent, so it receives whatever extras the app put in.
        Intent request = shadowOf(main).getNextStartedActivity();
        SetLanguageActivity languages = Robolectric.buildActivity(SetLanguageActivity.class, request).setup().get();
        idle();
        return languages;
    }

    /** The label of the one row that carries the selection mark. */
    private static String marked(SetLanguageActivity languages) {
        ListView list = (ListView) languages.findViewById(R.id.language_list);
        String label = null;
        // Only the rows laid out as children are checked, so this relies on the whole list fitting
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.icon).getVisibility() == View.VISIBLE) {
                // Fails if a second row is marked too. The method returns null when no row is
                // marked.
                assertEquals(null, label);
                label = ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString();
            }
        }
        return label;
    }

    @Test
    public void chosenLanguageIsStoredAndTheAppComesBackInIt() {
        SetLanguageActivity languages = openLanguages();
        assertEquals("English", marked(languages));
        ListView list = (ListView) languages.findViewById(R.id.language_list);
        // All six entries must be children for marked() to see them all. Index 1 is the entry
        // whose stored code is es.
        assertEquals(6, list.getChildCount());
        shadowOf(list).performItemClick(1);
        idle();
        // The choice is already stored by the time the activity is finishing.
        assertEquals("es", AppPrefs.getInstance().getLocale(app).getLanguageCode());
        assertTrue(languages.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(languages).getResultCode());

        Intent back = shadowOf(languages).getNextStartedActivity();
        // Masking with both flags ignores any other flags the app sets, yet requires both: a new
        // task, with the old back stack cleared.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(fresh, back.getFlags() & fresh);
        BloodMagic again = Robolectric.buildActivity(BloodMagic.class, back).setup().get();
        idle();
        assertEquals(3, again.getCurrentTab());
        // the tabs and the Today page speak it too
        ViewGroup tabs = (ViewGroup) again.findViewById(R.id.tabs);
        assertEquals("Hoy", ((TextView) tabs.getChildAt(0).findViewById(R.id.tabText)).getText().toString());
        // Tab 0 is opened so the Today page is built under the new locale.
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals("Bienvenida", text(again, R.id.period_status_label));
        assertEquals("Español", text(again, R.id.language_text));
        ViewGroup row = (ViewGroup) again.findViewById(R.id.language_row);
        assertEquals("Idioma", ((TextView) row.getChildAt(0)).getText().toString());
        // Opening the list again from the restarted app must show the stored choice marked.
        assertEquals("Español", marked(openLanguages()));
    }

    /** With no choice stored, the device's language counts; an unlisted country marks its language's entry. */
    @Test
    @Config(qualifiers = "pt-rBR")
    public void deviceLanguageIsMarkedByLanguageWhenTheCountryIsNotListed() {
        SetLanguageActivity languages = openLanguages();
        assertEquals("Português", marked(languages));
        // Although the entry marked is the bare language, getLocale still returns the device
        // locale with its country.
        assertEquals("Português (Brasil)", AppPrefs.getInstance().getLocale(app).getDisplayName());
        assertEquals("Idioma", text(languages, R.id.action_bar_title));
    }

    /** Whole on one line and inside its row: the text's own width fits the view, the view fits its parent. */
    private static void assertShownWhole(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // measureText gives the pixel width of the string drawn with the view's own paint. Under
        // NATIVE graphics mode that width comes from real fonts.
        float textWidth = view.getPaint().measureText(view.getText().toString());
        assertTrue(view.getText() + " in " + view.getWidth(),
                view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight() >= textWidth);
        // getRight is measured in the parent's coordinates, so the view must end within the
        // parent's width.
        assertTrue(view.getRight() <= ((View) view.getParent()).getWidth());
    }

    /** Long Portuguese labels wrap; the values beside them keep the width they need (real text measures). */
    @Test
    @Config(qualifiers = "pt")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longLabelsLeaveTheirValuesWhole() {
        // A period start two days back makes Today show a period day count with its unit label.
        DayRecord.fromDate(TodayTest.daysAgo(2)).setPeriodStart(true);
        BloodMagic main = TodayTest.startMain();
        assertEquals("Dia de menstruação", text(main, R.id.period_day_number));
        assertShownWhole(main, R.id.period_day_count);
        assertShownWhole(main, R.id.period_unit_label);
        main.findViewById(R.id.tabs).findViewWithTag(3).performClick();
        idle();
        // Child 2 of the period row is its label. This long text must wrap rather than push the
        // value text out of the row.
        assertEquals("Duração da menstruação", ((TextView) ((ViewGroup) main.findViewById(R.id.period_row)).getChildAt(2))
                .getText().toString());
        assertShownWhole(main, R.id.cycle_length_text);
        assertShownWhole(main, R.id.period_length_text);
    }
}
