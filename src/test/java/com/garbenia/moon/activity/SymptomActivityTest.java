/*
 * Checks the symptom picker opened from the record editor. Tapping a row flips the matching
 * DayRecord flag along with its check mark, the state icons and the bottom bar; the bar clears all
 * flags; back finishes the screen so the editor can show a summary. The TestApp rule gives each
 * test fresh stores. Robolectric does not deliver activity results by itself, so the test hands
 * the editor its result by hand.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.DayRecord;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymptomActivityTest {

    @Rule
    public final TestApp stores = new TestApp();

    @Test
    public void rowsToggleClearAllEmptiesThemAndBackShowsTheSummary() {
        CalRecordHolderActivity editor = Screens.openRecordEditor();
        // Screens.tapOpens checks that the tap starts SymptomActivity, and its intent is used to
        // build the picker so it edits the same day.
        Intent intent = Screens.tapOpens(editor, editor.findViewById(R.id.symptom_container), SymptomActivity.class, 4);
        SymptomActivity symptoms = Robolectric.buildActivity(SymptomActivity.class, intent).setup().get();
        // The day is read from the intent's "Date" extra, the same day the picker writes to.
        DayRecord day = DayRecord.fromDate(new Date(intent.getLongExtra("Date", 0)));
        View bar = symptoms.findViewById(R.id.bottom_panel);
        // The bottom bar stays invisible while no symptom is selected.
        assertEquals(View.INVISIBLE, bar.getVisibility());

        symptoms.findViewById(R.id.row_1).performClick();
        symptoms.findViewById(R.id.row_9).performClick();
        // row_1 sets the ovulation test flag and row_9 sets tired, and both selections show up at
        // once in the shared DayRecord.
        assertTrue(day.isOvulationTest());
        assertTrue(day.isTired());
        assertEquals(View.VISIBLE, symptoms.findViewById(R.id.row_check_9).getVisibility());
        assertEquals(View.VISIBLE, symptoms.findViewById(R.id.active_state_icon).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The bottom bar clears every flag and returns the screen to its empty state.
        bar.performClick();
        assertFalse(day.isOvulationTest());
        assertFalse(day.isTired());
        assertEquals(View.GONE, symptoms.findViewById(R.id.row_check_1).getVisibility());
        assertEquals(View.GONE, symptoms.findViewById(R.id.row_check_9).getVisibility());
        assertEquals(View.VISIBLE, symptoms.findViewById(R.id.empty_state_icon).getVisibility());
        assertEquals(View.INVISIBLE, bar.getVisibility());

        symptoms.findViewById(R.id.row_3).performClick();
        symptoms.findViewById(R.id.row_8).performClick();
        symptoms.findViewById(R.id.image_button_back).performClick();
        assertTrue(symptoms.isFinishing());
        assertTrue(day.isBackache());
        // The result is RESULT_CANCELED with no data, yet the summary still appears, so the editor
        // takes it from the stored day and not from the result.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The summary joins the chosen symptoms' keys with commas, in row order.
        assertEquals(symptoms.getString(R.string.key_medication) + "," + symptoms.getString(R.string.key_stress),
                ((TextView) editor.findViewById(R.id.symptom_text)).getText().toString());
    }
}
