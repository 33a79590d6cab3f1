/*
 * Sets TipManager's tap counter to zero; TipClickListener posts it two seconds after each tap.
 */
package com.garbenia.moon.ui;

class ResetClickCountRunnable implements Runnable {

    final TipManager tips;

    ResetClickCountRunnable(TipManager tips) {
        this.tips = tips;
    }

    @Override
    public void run() {
        tips.clickCount = 0;
    }
}
