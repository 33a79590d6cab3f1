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
        // Cancel submits a count of 0 and blanks the label if it is accepted.
        if (controller.selectionListener.onCountSelected(0)) {
            controller.countText.setText(null);
        }

    }

    @Override
    public void onConfirm() {
        // Ignored when no picker is open. On acceptance index 3 shows "3" followed by the unit
        // string, and the record is marked checked.
        if (controller.countPicker != null) {
            int index = controller.countPicker.getCurrentItem();
            if (controller.selectionListener.onCountSelected(index)) {
                controller.countText.setText(String.valueOf(index)
                    + controller.activity
                    .getString(R.string.sexual_activity_unit));
                controller.ensureRecordChecked();
            }
        }
    }
}
