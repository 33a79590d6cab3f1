package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;

import com.cm.kinfoc.d;

/**
 * Runs when the habit dialog closes; the card's views are not touched here.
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
        (new d("bmagic_habit_re")).c("val", card.data.getFlags()).c();
    }
}
