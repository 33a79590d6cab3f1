/*
 * Saves the exercise choice from the holder's multi-select dialog into the day record and
 * refreshes the exercise text. Confirm stores the selection's count, and cancel stores 0. The
 * label is rewritten only when the record reports a change.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.util.Pair;

import com.garbenia.moon.widget.PickerCallback;

import java.util.ArrayList;

class ExercisePickerCallback implements PickerCallback {

    final CalendarRecordHolder holder;

    ExercisePickerCallback(CalendarRecordHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onConfirm()
    {
        Pair pair = holder.multiSelectDialog.getSelection();
        ArrayList arraylist = (ArrayList)pair.first;
        // The Integer in the pair's second slot is the value stored as the exercise. For example,
        // a second value of 3 stores 3 and shows text for 3.
        Integer integer = (Integer)pair.second;
        if (holder.dayRecord.setExercise(integer.intValue()))
        {
            holder.updateExerciseText(integer.intValue());
        }
    }

    @Override
    public void onCancel()
    {
        // Cancelling clears the exercise to 0 instead of leaving the earlier value.
        if (holder.dayRecord.setExercise(0))
        {
            holder.updateExerciseText(0);
        }
    }
}
