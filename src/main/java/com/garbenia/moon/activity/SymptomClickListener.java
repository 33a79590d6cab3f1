package com.garbenia.moon.activity;

import android.view.View;

class SymptomClickListener implements View.OnClickListener {
    /**
     * Field for the enclosing SymptomActivity.
     */
    final SymptomActivity activity;

    /**
     * Constructs an instance of the click listener.
     *
     * @param activity the enclosing SymptomActivity
     */
    SymptomClickListener(final SymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (v == activity.bottomBar) {
            if (activity.rowStates.isRow4Selected(false)) {
                activity.setRow4Selected(false);
            }

            if (activity.rowStates.isRow1Selected(false)) {
                activity.setRow1Selected(false);
            }

            if (activity.rowStates.isRow2Selected(false)) {
                activity.setRow2Selected(false);
            }

            if (activity.rowStates.isRow3Selected(false)) {
                activity.setRow3Selected(false);
            }

            if (activity.rowStates.isRow6Selected(false)) {
                activity.setRow6Selected(false);
            }

            if (activity.rowStates.isRow5Selected(false)) {
                activity.setRow5Selected(false);
            }

            if (activity.rowStates.isRow7Selected(false)) {
                activity.setRow7Selected(false);
            }

            if (activity.rowStates.isRow8Selected(false)) {
                activity.setRow8Selected(false);
            }

            if (activity.rowStates.isRow9Selected(false)) {
                activity.setRow9Selected(false);
            }

            if (activity.rowStates.isRow10Selected(false)) {
                activity.setRow10Selected(false);
            }

            if (activity.rowStates.isRow11Selected(false)) {
                activity.setRow11Selected(false);
            }

            if (activity.rowStates.isRow12Selected(false)) {
                activity.setRow12Selected(false);
            }

            if (activity.rowStates.isRow13Selected(false)) {
                activity.setRow13Selected(false);
            }

            if (activity.rowStates.isRow14Selected(false)) {
                activity.setRow14Selected(false);
            }

            if (activity.rowStates.isRow15Selected(false)) {
                activity.setRow15Selected(false);
            }

            if (activity.rowStates.isRow16Selected(false)) {
                activity.setRow16Selected(false);
            }

            activity.updateBottomBar();
        } else {
            activity.onRowClicked(v);
            activity.updateBottomBar();
        }
    }
}
