/*
 * Positive-button handler of the weight dialog. It reads the wheel's weight and stores it in the
 * record using the unit flag captured when the dialog was built. The card's text is updated only
 * when the record accepts the value.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

import com.garbenia.moon.widget.WeightSelctorWheelView;

class WeightConfirmListener implements DialogInterface.OnClickListener {
    final WeightCard owner;
    final WeightSelctorWheelView wheelView;
    final boolean metric;

    WeightConfirmListener(WeightCard owner,
            WeightSelctorWheelView wheelView, boolean metric) {
        this.owner = owner;
        this.wheelView = wheelView;
        this.metric = metric;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        double weight = wheelView.getWeight();
        // The captured flag, not the current preference, chooses the unit written to the record.
        boolean success = owner.data.setWeight(weight, metric);
        if (success) {
            // The raw double is shown, so a weight of 60 appears as "60.0".
            owner.weightText.setText(String.valueOf(weight));
        }
    }
}
