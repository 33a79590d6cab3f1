/*
 * Reports a deselection with code 11 to the fragment's listener on any click, so that listener
 * must be set before a click.
 */
package com.garbenia.moon.ui;

import android.view.View;

class RecordClickListener implements View.OnClickListener {

    final ClaendarRecordFragment fragment;

    RecordClickListener(ClaendarRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onDeselected(11);
    }
}
