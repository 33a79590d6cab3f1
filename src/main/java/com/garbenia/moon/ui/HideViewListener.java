/*
 * Click handler that sets its target view to GONE, whichever view was clicked, so the target also
 * stops taking layout space.
 */
package com.garbenia.moon.ui;

import android.view.View;

class HideViewListener implements View.OnClickListener {
    final TodayFragment fragment;
    final View target;

    HideViewListener(TodayFragment fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.setVisibility(View.GONE);
    }
}
