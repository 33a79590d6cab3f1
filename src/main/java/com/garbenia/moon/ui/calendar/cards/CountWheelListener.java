/*
 * Picker callback for the holder's minutes picker, which stores the chosen number in the record's
 * discharge field. Cancel writes 0 and clears the duration text. Confirm writes the picked value,
 * shows it with the unit string and calls ensureRecordChecked. In both cases the text changes only
 * when the setter returns true.
 */
package com.garbenia.moon.ui.calendar.cards;

import com.garbenia.moon.R;
import com.garbenia.moon.widget.PickerCallback;

class CountWheelListener implements PickerCallback {
    final CalendarRecordHolder controller;

    CountWheelListener(CalendarRecordHolder controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel() {
        // The text is cleared only when setDischarge reports a change, so cancelling a day already
        // at 0 leaves the view untouched.
        if (controller.dayRecord.setDischarge(0)) {
            controller.durationText.setText(null);
        }

    }

    @Override
    public void onConfirm() {
        // With no picker dialog held by the holder, confirming does nothing.
        if (controller.minsPickerDialog != null) {
            int index = controller.minsPickerDialog.getMins();
            if (controller.dayRecord.setDischarge(index)) {
                // A pick of 15 shows "15" followed directly by the unit string, with no separator
                // added here.
                controller.durationText.setText(String.valueOf(index)
                    + controller.activity
                    .getString(R.string.sexual_activity_unit));
                controller.ensureRecordChecked();
            }
        }
    }
}
