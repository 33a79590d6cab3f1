/*
 * Callbacks that BloodMagic sends to its fragments on tab change, date change and back press.
 */
package com.garbenia.moon;

import android.support.v4.app.Fragment;

import java.util.Date;

public interface FragmentSelectionListener {

    int LEVEL_0 = 0;
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_10 = 10;
    int LEVEL_11 = 11;
    int LEVEL_12 = 12;
    int LEVEL_13 = 13;
    int LEVEL_14 = 14;
    int LEVEL_15 = 15;


    void onFragmentSelected(Fragment fragment);

    void onDateChanged(Fragment source, Date date);
    /**
     * Returning true ends BloodMagic's back handling, so neither the exit nor the toast happens.
     */
    boolean consumesBackPress();
}
