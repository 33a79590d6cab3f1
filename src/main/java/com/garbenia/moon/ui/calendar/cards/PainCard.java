/*
 * Card that shows the day's pain entries as up to three icons chosen by a bit mask. bindViews must
 * run first, because it caches the icon views and the icon size. A tap on the container opens an
 * IconSelectorDialog seeded with the current mask. Its PainPickerCallback writes the new mask back
 * and calls updateIcons.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbenia.moon.R;
import com.garbenia.moon.report.ActionLogger;
import com.garbenia.moon.utils.DeviceUtils;
import com.garbenia.moon.widget.IconSelectorDialog;

import java.util.ArrayList;
import java.util.List;

public class PainCard extends CalendarCard
{

    private ViewGroup container;
    /**
     * Pixel size given to the first icon when at least one pain bit is set, read from a dimension
     * resource in bindViews.
     */
    public int iconSize;
    /**
     * Held as a field so PainPickerCallback can read the selected mask once the dialog is
     * confirmed.
     */
    IconSelectorDialog iconDialog;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;

    public PainCard()
    {
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void bindViews()
    {
        container = (ViewGroup)findView(R.id.pain_container);
        container.setOnClickListener(clickListener);
        icon1 = (ImageView)findView(R.id.pain_icon_1);
        icon2 = (ImageView)findView(R.id.pain_icon_2);
        icon3 = (ImageView)findView(R.id.pain_icon_3);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.record_pain_icon_size);
    }

    @Override
    public void update()
    {
        updateIcons();
    }

    @Override
    public void onClick(View view)
    {
        if (view == container)
        {
            iconDialog = new IconSelectorDialog();
            iconDialog.setCallback(new PainPickerCallback(this));
            // The dialog is created anew on each tap and starts from the record's current mask.
            iconDialog.show(view.getContext(), data.getPain());
        }
        // The log call runs for any view passed in, not only the container.
        ActionLogger.log(11, data.getDate().getTime(), position);
    }

    @Override
    public void setVisible(boolean flag)
    {
        if (flag)
        {
            container.setVisibility(0);
            return;
        } else
        {
            container.setVisibility(8);
            return;
        }
    }

    // Shows up to three icons, one for each bit set in the pain mask
    final void updateIcons()
    {
        // The same LayoutParams object is changed and set back on icon1, switching it between a
        // fixed size and wrap-content.
        android.view.ViewGroup.LayoutParams layoutparams = icon1.getLayoutParams();
        int painMask = data.getPain();
        List iconIndexes = new ArrayList();
        // Only bits below iconIds.length are looked at, so higher bits in the mask are ignored.
        for (int i = 0; i < IconSelectorDialog.iconIds.length; i++)
        {
            if (DeviceUtils.isBitSet(painMask, i))
            {
                iconIndexes.add(Integer.valueOf(i));
            }
        }

        // Example: a mask of 0b1010 gives indexes [1, 3]. icon1 shows iconIds[1], icon2 shows
        // iconIds[3], and icon3 is hidden. If more than three bits are set, only the three lowest
        // are shown.
        int count = iconIndexes.size();
        if (count > 0)
        {
            layoutparams.width = iconSize;
            layoutparams.height = iconSize;
            icon1.setLayoutParams(layoutparams);
            icon1.setImageResource(IconSelectorDialog.iconIds[((Integer)iconIndexes.get(0)).intValue()]);
            if (count > 1)
            {
                icon2.setVisibility(0);
                icon2.setImageResource(IconSelectorDialog.iconIds[((Integer)iconIndexes.get(1)).intValue()]);
            } else
            {
                icon2.setVisibility(8);
            }
            if (count > 2)
            {
                icon3.setVisibility(0);
                icon3.setImageResource(IconSelectorDialog.iconIds[((Integer)iconIndexes.get(2)).intValue()]);
                return;
            } else
            {
                icon3.setVisibility(8);
                return;
            }
        } else
        {
            // -2 is WRAP_CONTENT. With no pain set, icon1 stays visible but has no image and wraps
            // to zero content, and the other two icons are gone.
            layoutparams.width = -2;
            layoutparams.height = -2;
            icon1.setLayoutParams(layoutparams);
            icon1.setImageResource(0);
            icon2.setVisibility(8);
            icon3.setVisibility(8);
            return;
        }
    }
}
