package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;

/**
 * Runs when the habit dialog closes: reports the flags and redraws the card.
 */
class HabitCardDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final HabitCard card;

    HabitCardDismissListener(HabitCard habitCard)
    {
        card = habitCard;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        (new InfocReporter("bmagic_habit_re")).put("val", card.data.getFlags()).report();
        card.update();
    }
}
