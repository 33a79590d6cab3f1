/*
 * Card that opens the record activity when its entry view is tapped. It starts the activity for a
 * result with request code 5 and reports the tap under the "bmagic_re" event. refresh, update and
 * setVisible do nothing, so the card is always shown as laid out.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;
import com.garbenia.moon.activity.CalRecordHolderActivity;

public class RecordEntryCard extends CalendarCard
{

    /**
     * The value the activity is started with, so results come back under code 5.
     */
    public static final int REQUEST_CODE = 5;
    private View recordView;

    public RecordEntryCard()
    {
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void bindViews()
    {
        recordView = findView(R.id.record_entry_view);
        recordView.setOnClickListener(clickListener);
    }

    @Override
    public void update()
    {
    }

    @Override
    public void setVisible(boolean flag)
    {
    }

    @Override
    public void onClick(View view)
    {
        if (view == recordView)
        {
            // The tap is reported even when the activity cannot be started.
            openRecordActivity();
            (new InfocReporter("bmagic_re")).put("click", 11).report();
        }
    }

    private void openRecordActivity()
    {
        // startActivityForResult needs an Activity, so with any other context, or none, nothing
        // opens.
        if (context != null && (context instanceof Activity))
        {
            Intent intent = CalRecordHolderActivity.createIntent((Activity)context, false);
            ((Activity)context).startActivityForResult(intent, 5);
        }
    }
}
