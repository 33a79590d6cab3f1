/*
 * Note card that shows the record's note text. Tapping the container logs action code 15 and
 * starts NoteActivity for a result, passing the record's date in milliseconds under the "Date"
 * extra. refresh and update both copy the note into the text view.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.report.ActionLogger;

public class NoteCard extends CalendarCard {

    private ViewGroup container;
    private TextView noteText;
    /**
     * Passed to startActivityForResult; Android returns it to the hosting Activity's
     * onActivityResult so the note result can be identified.
     */
    public static final int requestCodeNote = 3;

    public NoteCard() {
    }

    public void refresh() {
        // Skips rendering until both a record and a bound view exist.
        if (data != null && noteText != null) {
            String text = data.getNote();
            if (TextUtils.isEmpty(text)) {
                noteText.setText(text);
            } else {
                noteText.setText(text);
            }
        }
    }

    @Override
    public void bindViews() {
        container = (ViewGroup)findView(R.id.note_container);
        container.setOnClickListener(clickListener);
        noteText = (TextView)findView(R.id.note_text);
    }

    @Override
    public void update() {
        // Only the view is checked, so update needs setData to have run first.
        if (noteText != null) {
            String note = data.getNote();
            noteText.setText(note);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == container) {
            ActionLogger.log(15, data.getDate().getTime(), position);
            openNoteActivity();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void openNoteActivity() {
        Intent intent=new Intent();
        intent.setClass(context, com.garbenia.moon.activity.NoteActivity.class);
        intent.putExtra("Date", data.getDate().getTime());
        // The activity starts only when the context is an Activity; otherwise the intent is built
        // and nothing else happens.
        if (context != null && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCodeNote);
        }
    }
}
