/*
 * Card with a single checkbox that reflects whether the record's flow level is nonzero. Tapping
 * the container flips that state in the record and on screen and logs the action. Unchecking also
 * resets several other record fields to zero.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garbenia.moon.R;
import com.garbenia.moon.report.ActionLogger;

public class CheckCard extends CalendarCard {
    private View container;
    private CheckBox checkBox;

    public CheckCard() {
    }

    public void refresh() {

    }

    @Override
    public void bindViews() {
        container = (ViewGroup)findView(R.id.check_container);
        container.setOnClickListener(clickListener);
        checkBox = (CheckBox)findView(R.id.daily_record_check);
    }

    @Override
    public void update() {

        // Any nonzero flow level, not only 1, shows the box as checked.
        if (data.getFlowLevel() == 0) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == container) {
            if (data.getFlowLevel() == 0) {
                // Checking always writes flow level 1, whatever level the record held before it
                // was cleared.
                data.setFlowLevel(1);
                checkBox.setChecked(true);
            } else {
                // Unchecking zeroes flow level, intercourse, headache, discharge, exercise and
                // illness and clears the condom flag, so the day keeps none of those values.
                data.setFlowLevel(0);
                data.setIntercourse(0);
                data.setCondomUsed(false);
                data.setHeadache(0);
                data.setDischarge(0);
                data.setExercise(0);
                data.setIllness(0);
                checkBox.setChecked(false);
            }
            // Action code 6 is logged with the record's date in milliseconds and the card
            // position, after either branch.
            ActionLogger.log(6, data.getDate().getTime(),
                position);
        }
    }

    @Override
    public void setVisible(boolean visible) {

        // GONE, unlike INVISIBLE, also frees the container's layout space.
        if (visible) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

}
