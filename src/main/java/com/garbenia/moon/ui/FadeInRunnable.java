/*
 * Animates the fragment's overlay view to full opacity when run.
 */
package com.garbenia.moon.ui;

class FadeInRunnable implements Runnable {

    final CalendarFragment fragment;

    FadeInRunnable(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mOverlayView.animate().alpha(1).start();
    }

}
