package com.garbenia.moon.ui.calendar.cards;

import android.widget.ImageView;

/**
 * Lays out the day's record icons. Each placeIcon call gets its slot index and the total icon
 * count k.
 */
class RecordIconsRunnable
    implements java.lang.Runnable
{

    final CalendarRecordHolder holder;

    RecordIconsRunnable(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
    }

    @Override
    public void run()
    {
        int i = 0;
        // 0 is VISIBLE and 4 is INVISIBLE, so for a user under the adult age the flow icon is hidden
        // but keeps its space.
        holder.flowImage.setVisibility(holder.isAdult ? 0 : 4);
        int j;
        int k;
        // First count the icons to show, then place each one at its slot
        if (holder.isAdult && holder.dayRecord.getFlowLevel() != 0)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        k = j;
        if (holder.dayRecord.isSpotting())
        {
            k = j + 1;
        }
        if (holder.dayRecord.isBackache())
        {
            k++;
        }
        // A weight of exactly 0.0 still gets an icon; only negative values are skipped.
        if (holder.dayRecord.getWeight(true) >= 0.0D)
        {
            k++;
        }
        if (holder.isAdult && holder.dayRecord.getFlowLevel() != 0)
        {
            holder.animateView(holder.flowImage, 0, k);
            i = 1;
        }
        j = i;
        if (holder.dayRecord.isSpotting())
        {
            holder.animateView(holder.spottingImage, i, k);
            j = i + 1;
        }
        i = j;
        if (holder.dayRecord.isBackache())
        {
            holder.animateView(holder.symptomImage, j, k);
            i = j + 1;
        }
        j = i;
        if (holder.dayRecord.getWeight(true) >= 0.0D)
        {
            holder.animateView(holder.weightImage, i, k);
            j = i + 1;
        }
    }
}
