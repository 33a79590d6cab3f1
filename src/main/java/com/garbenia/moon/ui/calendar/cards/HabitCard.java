/*
 * Card that shows the day's habit completion as a clipped image and a percentage number. The views
 * are bound once, then update() reads the flag percent from the day record. A tap on the image or
 * its container opens the habit detail dialog, and closing that dialog redraws the card.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.ui.habit.HabitDetailDialog;
import com.garbenia.moon.widget.ClipImageView;

public class HabitCard extends CalendarCard
{

    private View container;
    private ClipImageView clipImage;
    private TextView valueText;

    public HabitCard()
    {
    }

    @Override
    public void refresh()
    {
        update();
    }

    @Override
    public void bindViews()
    {
        // Both the container and the image get the shared click listener, so onClick has to check
        // which of the two was tapped.
        container = findView(R.id.habit_container);
        clipImage = (ClipImageView)findView(R.id.habit_clip_image);
        valueText = (TextView)findView(R.id.habit_value_text);
        clipImage.setOnClickListener(clickListener);
        container.setOnClickListener(clickListener);
    }

    @Override
    public void update()
    {
        int percent = data.getFlagPercent();
        // The clip rate is the inverse of the percent. A percent of 30 gives a clip rate of 70,
        // and the text shows "30".
        clipImage.setClipRate(100 - percent);
        valueText.setText((new StringBuilder()).append("").append(percent).toString());
    }

    @Override
    public void onClick(View view)
    {
        if (view == container || view == clipImage)
        {
            // The dialog edits this card's record directly, so the card only needs a redraw once
            // the dialog closes.
            HabitDetailDialog dialog = new HabitDetailDialog(view.getContext(), data, HabitDetailDialog.SOURCE_RECORD);
            dialog.show();
            // Attached after show() through getDialog(). On dismiss it records the flags and
            // redraws the card.
            dialog.getDialog().setOnDismissListener(new HabitCardDismissListener(this));
        }
    }

    @Override
    public void setVisible(boolean flag)
    {
        byte byte0;
        if (flag)
        {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden card takes no space.
            byte0 = 0;
        } else
        {
            byte0 = 8;
        }
        container.setVisibility(byte0);
    }
}
