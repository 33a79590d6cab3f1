/*
 * Confirm and cancel handling for the pain icon dialog. It writes the chosen mask, or 0 on cancel,
 * into the card's record, and redraws the icons only when the record reports a change.
 */
package com.garbenia.moon.ui.calendar.cards;

import com.garbenia.moon.widget.PickerCallback;

class PainPickerCallback
    implements PickerCallback
{

    final PainCard card;

    PainPickerCallback(PainCard painCard)
    {
        card = painCard;
    }

    @Override
    public void onConfirm()
    {
        // iconDialog is null if the card never opened the dialog, and then confirm does nothing.
        if (card.iconDialog != null)
        {
            int i = card.iconDialog.getSelectedMask();
            if (card.data.setPain(i))
            {
                card.updateIcons();
            }
        }
    }

    @Override
    public void onCancel()
    {
        if (card.data.setPain(0))
        {
            // Performs the same reset as the empty-mask branch of updateIcons: the first icon
            // wraps with no image and the other two are gone.
            android.view.ViewGroup.LayoutParams layoutparams = card.icon1.getLayoutParams();
            layoutparams.width = -2;
            layoutparams.height = -2;
            card.icon1.setLayoutParams(layoutparams);
            card.icon1.setImageResource(0);
            card.icon2.setVisibility(8);
            card.icon3.setVisibility(8);
        }
    }
}
