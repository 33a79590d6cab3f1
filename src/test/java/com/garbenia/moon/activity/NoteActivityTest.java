/*
 * Covers the note screen the record editor opens with request code 3. The day it edits comes from
 * a "Date" extra in milliseconds. Text is saved when the screen is left by its back button or the
 * back key, and an emptied note is removed. A new intent switches the open screen to another day.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.ui.calendar.DateUtils;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    @Rule
    public final TestApp stores = new TestApp();

    @Test
    public void noteIsTypedSavedByBackAndShownInTheEditor() {
        CalRecordHolderActivity editor = Screens.openRecordEditor();
        Intent intent = Screens.tapOpens(editor, editor.findViewById(R.id.note_container), NoteActivity.class, 3);
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        View placeholder = note.findViewById(R.id.note_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        EditText text = (EditText) note.findViewById(R.id.note_edit_text);
        text.setText("cramps after lunch");
        assertEquals(View.GONE, placeholder.getVisibility());
        note.findViewById(R.id.back_button).performClick();
        assertTrue(note.isFinishing());
        // The note is looked up through the same Date extra the editor sent, so it is stored under
        // that day.
        assertEquals("cramps after lunch", DayRecord.fromDate(new Date(intent.getLongExtra("Date", 0))).getNote());

        // Even with RESULT_CANCELED the editor is expected to show the stored note once the main
        // looper runs.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cramps after lunch", ((TextView) editor.findViewById(R.id.note_text)).getText().toString());

        // Reopened, the stored note fills the editor; emptied and left by the back key, it is removed.
        note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        text = (EditText) note.findViewById(R.id.note_edit_text);
        assertEquals("cramps after lunch", text.getText().toString());
        // The note is cut to 10000 characters.
        text.setText(new String(new char[10001]).replace('\0', 'x'));
        // new char[10001] is 10001 NUL characters turned into 10001 x's; the field ends up holding
        // 10000.
        assertEquals(10000, text.getText().length());
        text.setText("");
        note.onBackPressed();
        // An emptied note leaves getNote returning null, not an empty string.
        assertNull(DayRecord.fromDate(new Date(intent.getLongExtra("Date", 0))).getNote());
    }

    @Test
    public void aNewIntentForAnotherDayEditsThatDaysNote() {
        Date today = DateUtils.today();
        Date yesterday = DateUtils.addDays(today, -1);
        DayRecord.fromDate(yesterday).setNote("headache");
        ActivityController<NoteActivity> screen = Robolectric.buildActivity(NoteActivity.class,
                new Intent().putExtra("Date", yesterday.getTime())).setup();
        // The new intent changes the day the open screen edits. Today has no note, so the field is
        // empty, and saving writes today's record while yesterday's headache note stays as it was.
        screen.newIntent(new Intent().putExtra("Date", today.getTime()));
        EditText text = (EditText) screen.get().findViewById(R.id.note_edit_text);
        assertEquals("", text.getText().toString());
        text.setText("slept well");
        screen.get().onBackPressed();
        assertEquals("slept well", DayRecord.fromDate(today).getNote());
        assertEquals("headache", DayRecord.fromDate(yesterday).getNote());
    }
}
