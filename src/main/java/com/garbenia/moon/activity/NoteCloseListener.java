package com.garbenia.moon.activity;

import android.view.View;

class NoteCloseListener implements View.OnClickListener {
    final NoteActivity noteActivity;
    
    NoteCloseListener(NoteActivity noteActivity) {
        this.noteActivity = noteActivity;
    }

    @Override
    public void onClick(View v) {
        // Acts only for the back button: the note is saved before the activity finishes.
        if (v == noteActivity.backButton) {
            noteActivity.saveNote();
            noteActivity.finish();
        }
    }
}
