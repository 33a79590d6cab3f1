/*
 * Edits the free-text note on one day's record, chosen by a millisecond "Date" extra. onCreate
 * loads the record and its note and picks the status-bar theme from whether a note exists, then
 * refreshView binds the title, editor and placeholder. onNewIntent swaps in another day when a
 * different date arrives, and onBackPressed writes the editor's text back through saveNote.
 */
package com.garbenia.moon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoteActivity extends BaseLockFragmentActivity {
    static final int MAX_LENGTH = 10000;
    private Date date;
    private DayRecord cycleDay;
    private String note;
    private InputMethodManager inputMethodManager;
    TextView placeholderView;
    ImageView backButton;
    EditText noteEditor;
    /**
     * A single listener serves both the back button and taps on the editor.
     */
    private View.OnClickListener clickListener = new NoteCloseListener(this);
    private ViewGroup noteContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which is the epoch day.
            Long time = intent.getLongExtra("Date", 0L);
            date = new Date(time);
            cycleDay = DayRecord.fromDate(date);
            note = cycleDay.getNote();
            // setTheme has to run before setContentView so the inflated layout uses it: white when
            // a note exists, yellow when it is empty or there is no intent.
            if (!TextUtils.isEmpty(note)) {
                setTheme(R.style.NoteWhiteStatusBarTheme);
            } else {
                setTheme(R.style.NoteYellowStatusBarTheme);
            }
        } else {
            setTheme(R.style.NoteYellowStatusBarTheme);
        }
        setContentView(R.layout.layout_note);
        refreshView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Long time = intent.getLongExtra("Date", 0L);
            Date newDate = new Date(time);
            // The new day's record and note replace the old ones, so the editor shows and saves the
            // shown day.
            if (!date.equals(newDate)) {
                date = newDate;
                cycleDay = DayRecord.fromDate(date);
                note = cycleDay.getNote();
                noteEditor.setText(note);
                refreshView();
            }
        }
    }

    /**
     * Runs from onCreate and again from onNewIntent, looking up the views on each call.
     */
    private void refreshView() {
        TextView titleView = (TextView) findViewById(R.id.note_date_title);
        // The title always uses English month names, whatever the device locale.
        titleView.setText(new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(date));
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);
        noteContainer = (ViewGroup) findViewById(R.id.note_container);
        placeholderView = (TextView) findViewById(R.id.note_placeholder);
        noteEditor = (EditText) findViewById(R.id.note_edit_text);
        // With a note, the placeholder is hidden and the cursor goes to the end of the text;
        // without one, the editor takes focus so typing can start at once.
        if (!TextUtils.isEmpty(note)) {
            noteEditor.setText(note);
            placeholderView.setVisibility(View.GONE);
            noteEditor.setSelection(note.length());
            noteContainer.setFocusableInTouchMode(true);
        } else {
            noteEditor.setFocusable(true);
            noteEditor.requestFocus();
        }
        // Text changes are passed to a watcher that holds this activity.
        noteEditor.addTextChangedListener(new NoteTextWatcher(this));
        noteEditor.setOnClickListener(clickListener);
    }

    /**
     * Stores whatever the editor holds, including empty text, on the shown day's record.
     */
    final void saveNote() {
        String text = noteEditor.getText().toString();
        cycleDay.setNote(text);
        hideKeyboard();
    }

    public void hideKeyboard() {
        // Hides the soft keyboard and clears the editor's focus only while the input method is
        // active; otherwise nothing changes.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(noteEditor.getWindowToken(), 0);
            noteEditor.clearFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // The note is saved after the base back handling, reading the editor's text as the
        // activity closes.
        super.onBackPressed();
        saveNote();
        finish();
    }
}
