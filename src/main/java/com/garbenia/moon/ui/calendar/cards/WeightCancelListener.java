/*
 * Negative-button handler of the weight dialog. It writes a weight of 0.0 in the unit chosen when
 * the dialog opened, clears the card's text if the record accepts that, and dismisses the dialog.
 * It then drops the card's dialog reference.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

class WeightCancelListener implements DialogInterface.OnClickListener {
    final WeightCard owner;
    final boolean metric;

    WeightCancelListener(WeightCard owner, boolean metric) {
        this.owner = owner;
        this.metric = metric;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A stored 0.0 later reads as no weight, because WeightCard.update shows only positive
        // values.
        boolean success = owner.data.setWeight(0.0, metric);
        if (success) {
            owner.weightText.setText("");
        }
        dialog.dismiss();
        owner.weightDialog = null;
    }
}
