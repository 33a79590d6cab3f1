/*
 * Click listener that forwards each non-null clicked view to the onClick of the card it was built
 * with.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final CalendarCard card;

    CardClickListener(CalendarCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            card.onClick(v);
        }
    }
}
