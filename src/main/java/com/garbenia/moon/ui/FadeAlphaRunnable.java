/*
 * Animates the fragment's title view to a fixed alpha when run, so the fade can be posted to
 * happen later.
 */
package com.garbenia.moon.ui;

class FadeAlphaRunnable implements Runnable {

    final CalendarFragment fragment;

    final float alpha;

    FadeAlphaRunnable(CalendarFragment fragment, float alpha) {
        this.fragment = fragment;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        fragment.mTitleView.animate().alpha(alpha).start();
    }
}
