/*
 * Starts a 300 ms fade-out of the tip bubble and leaves HideTipAnimatorListener to hide it at the
 * end. It also stops the icon's frame animation and restores the static info icon.
 */
package com.garbenia.moon.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.garbenia.moon.R;

class HideTipRunnable implements Runnable {

    final TipManager tips;

    HideTipRunnable(TipManager tips) {
        this.tips = tips;
    }

    @Override
    public void run() {
        // Clearing the listener first keeps an earlier listener from reacting to this fade.
        tips.tipView.animate().setListener(null);
        tips.tipView.animate().alpha(0).setDuration(300).start();
        tips.tipView.animate().setListener(new HideTipAnimatorListener(this));
        Drawable ico = tips.tipIcon.getDrawable();
        // Only a frame animation can be stopped; any other drawable is simply replaced.
        if (ico instanceof AnimationDrawable) {
            ((AnimationDrawable) ico).stop();
        }
        tips.tipIcon.setImageResource(R.drawable.ic_info);
    }
}
