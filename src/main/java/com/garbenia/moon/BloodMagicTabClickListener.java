/*
 * Turns a tap on a tab into an animated page change, reading the page index from the view tag and
 * ignoring taps on the current tab.
 */
package com.garbenia.moon;

import android.view.View;

class BloodMagicTabClickListener implements View.OnClickListener {

    final BloodMagic host;

    BloodMagicTabClickListener(BloodMagic host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Integer pageIndex = (Integer) v.getTag();
        if (pageIndex != host.currentTab) {
            host.selectTabAnimated(pageIndex);
        }

    }
}
