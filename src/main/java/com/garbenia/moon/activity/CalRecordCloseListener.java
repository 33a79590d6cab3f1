package com.garbenia.moon.activity;

import android.view.View;

import com.garbenia.moon.widget.ViewClickCallback;

/**
 * Finishes the enclosing CalRecordHolderActivity on any view click delivered through
 * ViewClickCallback. No result is set, so the caller sees the activity closed without data.
 */
class CalRecordCloseListener implements ViewClickCallback {
    /**
     * Field for the enclosing CalRecordHolderActivity.
     */
    final CalRecordHolderActivity activity;

    /**
     * Constructs an instance of the close listener.
     *
     * @param activity the enclosing CalRecordHolderActivity
     */
    CalRecordCloseListener(final CalRecordHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(final View view) {
        activity.finish();
    }
}
