/*
 * Routes clicks on SymptomActivity. The bottom bar clears every flag on the day record and
 * unselects the matching rows, while any other view goes to onRowClicked. The bottom bar is
 * refreshed afterwards in both cases.
 */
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
        // The view is compared by identity with the activity's bottomBar reference, so only that
        // exact view triggers the reset.
        if (v == activity.bottomBar) {
            // Each setter's return value decides whether its row is redrawn, so a row is
            // unselected only when its setter reports true.
            if (activity.dayRecord.setExercised(false)) {
                // Row numbers do not follow the field order: exercise is row 4, ovulation test row
                // 1, alcohol row 6 and smoking row 5. Keep each setter paired with its row when
                // editing.
                activity.setRow4Selected(false);
            }

            if (activity.dayRecord.setOvulationTest(false)) {
                activity.setRow1Selected(false);
            }

            if (activity.dayRecord.setPregnancyTest(false)) {
                activity.setRow2Selected(false);
            }

            if (activity.dayRecord.setMedication(false)) {
                activity.setRow3Selected(false);
            }

            if (activity.dayRecord.setAlcohol(false)) {
                activity.setRow6Selected(false);
            }

            if (activity.dayRecord.setSmoking(false)) {
                activity.setRow5Selected(false);
            }

            if (activity.dayRecord.setTravel(false)) {
                activity.setRow7Selected(false);
            }

            if (activity.dayRecord.setStress(false)) {
                activity.setRow8Selected(false);
            }

            if (activity.dayRecord.setTired(false)) {
                activity.setRow9Selected(false);
            }

            if (activity.dayRecord.setNauseous(false)) {
                activity.setRow10Selected(false);
            }

            if (activity.dayRecord.setDizzy(false)) {
                activity.setRow11Selected(false);
            }

            if (activity.dayRecord.setBreastTender(false)) {
                activity.setRow12Selected(false);
            }

            if (activity.dayRecord.setAcne(false)) {
                activity.setRow13Selected(false);
            }

            if (activity.dayRecord.setMoodSwing(false)) {
                activity.setRow14Selected(false);
            }

            if (activity.dayRecord.setBloating(false)) {
                activity.setRow15Selected(false);
            }

            if (activity.dayRecord.setCramping(false)) {
                activity.setRow16Selected(false);
            }

            // Called once, after all sixteen flags are cleared, so the bar reflects the final
            // state.
            activity.updateBottomBar();
        } else {
            activity.onRowClicked(v);
            activity.updateBottomBar();
        }
    }
}
