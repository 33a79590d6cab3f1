/*
 * Passes index selection events on to the calendar fragment. A selected position expands that
 * panel, and a deselected position collapses the panel it left.
 */
package com.garbenia.moon.ui;

class CalendarFragmentListener implements IndexChangeListener {
    final CalendarFragment fragment;

    CalendarFragmentListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position) {
        fragment.expandPanel(position);
    }

    @Override
    public void onDeselected(int lastPosition) {
        fragment.collapsePanel(lastPosition);
    }

}
