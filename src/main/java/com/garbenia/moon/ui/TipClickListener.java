/*
 * On each tap of the tip icon or text, reports a click event and shows a random tip. It uses the
 * general set until taps exceed five, then the too-many-clicks set. It then restarts a two-second
 * timer that resets the count.
 */
package com.garbenia.moon.ui;

import android.view.View;

import java.util.Random;

class TipClickListener implements View.OnClickListener {

    final TipManager tips;

    TipClickListener(TipManager tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View arg0) {
        new com.cm.kinfoc.InfocReporter("bmagic_home_cl").put("click", 3).report();
        tips.clickCount++;
        int[] resourceSet = TipManager.GENERAL_TIPS;
        // Example: a sixth tap within two seconds of the previous one switches to the
        // too-many-clicks set, because each tap pushes the reset back.
        if (tips.clickCount > 5) {
            resourceSet = TipManager.TOO_MANY_CLICKS_TIPS;
        }
        int resource = resourceSet[new Random().nextInt(resourceSet.length)];
        tips.showTextTip(resource);
        tips.handler.removeCallbacks(tips.resetCountTask);
        tips.handler.postDelayed(tips.resetCountTask, 2 * 1000);
    }
}
