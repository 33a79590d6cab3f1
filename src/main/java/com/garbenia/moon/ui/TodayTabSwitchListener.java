/*
 * Handles clicks on the start and end tabs of the today screen. If the fragment allows the clicked
 * tab, that tab becomes selected, its choice is recorded (1 for start, 2 for end) and the other
 * tab is deselected when it is selectable too. If the tab is not allowed, toggleButton is called
 * on the panel instead, with true for start and false for end.
 */
package com.garbenia.moon.ui;

import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.R;

class TodayTabSwitchListener implements View.OnClickListener {
    final TodayFragment fragment;
    final TextView firstTab;
    final TextView secondTab;
    final View panel;

    TodayTabSwitchListener(TodayFragment fragment, TextView firstTab, TextView secondTab, View panel) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The tab is chosen by the clicked view's id, not by the firstTab or secondTab references;
        // views with other ids do nothing.
        if (v.getId() == R.id.start) {
            if (fragment.canSelectTab(firstTab)) {
                fragment.selectedChoice = 1;
                firstTab.setSelected(true);
                if (fragment.canSelectTab(secondTab)) {
                    secondTab.setSelected(false);
                }
            } else {
                fragment.toggleButton(panel, true);
            }
        } else if (v.getId() == R.id.end) {
            if (fragment.canSelectTab(secondTab)) {
                fragment.selectedChoice = 2;
                secondTab.setSelected(true);
                if (fragment.canSelectTab(firstTab)) {
                    firstTab.setSelected(false);
                }
            } else {
                fragment.toggleButton(panel, false);
            }
        }
    }
}
