/*
 * Animates the calendar container to the stored y position when run, so the move can be posted to
 * happen later.
 */
package com.garbenia.moon.ui;

class MoveYRunnable implements Runnable {

    final CalendarFragment fragment;

    final int targetY;

    MoveYRunnable(CalendarFragment fragment, int targetY) {
        this.fragment = fragment;
        this.targetY = targetY;
    }

    @Override
    public void run() {
        fragment.mCalendarContainer.animate().y(targetY).start();
    }
}
