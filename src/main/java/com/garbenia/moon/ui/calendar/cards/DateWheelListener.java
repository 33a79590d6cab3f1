/*
 * Callback for the holder's option dialog. The dialog's bitmask is stored in the record's headache
 * field, and the holder redraws its position icons when the setter reports a change. Both outcomes
 * drop the holder's dialog reference, so a later callback needs a new dialog to be set.
 */
package com.garbenia.moon.ui.calendar.cards;

import com.garbenia.moon.widget.PickerCallback;

class DateWheelListener implements PickerCallback {
    final CalendarRecordHolder controller;

    DateWheelListener(CalendarRecordHolder controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel() {
        if (controller.dayRecord.setHeadache(0)) {
            controller.updatePositionIcons();
        }
        controller.optionDialog = null;
    }

    @Override
    public void onConfirm() {
        // optionDialog must be non-null here; it is read before the reference is cleared below.
        int index = controller.optionDialog.getBitmask();
        if (controller.dayRecord.setHeadache(index)) {
            controller.updatePositionIcons();
        }
        controller.optionDialog = null;
    }
}
