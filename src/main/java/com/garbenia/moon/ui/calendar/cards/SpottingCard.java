/*
 * Card with a checkbox that records whether the day has spotting. update() copies the record's
 * value into the checkbox. A tap on the container flips the value in the record and mirrors it in
 * the checkbox, then logs the action.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garbenia.moon.R;
import com.garbenia.moon.report.ActionLogger;

public class SpottingCard extends CalendarCard
{

    private CheckBox checkBox;
    private ViewGroup container;

    public SpottingCard()
    {
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void bindViews()
    {
        container = (ViewGroup)findView(R.id.spotting_container);
        // The click goes to the container and not to the checkbox, so the tap area is the whole
        // row.
        container.setOnClickListener(clickListener);
        checkBox = (CheckBox)findView(R.id.spotting_check);
    }

    @Override
    public void update()
    {
        if (data.isSpotting())
        {
            checkBox.setChecked(true);
            return;
        } else
        {
            checkBox.setChecked(false);
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == container)
        {
            boolean flag = data.isSpotting();
            // The value is flipped with XOR: false becomes true and true becomes false. The
            // checkbox changes only when setSpotting reports that the record changed.
            if (data.setSpotting(flag ^ true))
            {
                if (!flag)
                {
                    checkBox.setChecked(true);
                } else
                {
                    checkBox.setChecked(false);
                }
            }
            // Logged on every container tap, whether or not the value changed.
            ActionLogger.log(10, data.getDate().getTime(), position);
        }
    }

    @Override
    public void setVisible(boolean flag)
    {
        if (flag)
        {
            // 0 is View.VISIBLE and 8 is View.GONE.
            container.setVisibility(0);
            return;
        } else
        {
            container.setVisibility(8);
            return;
        }
    }
}
