/*
 * Contract for receiving a current day, a progress value, start and end days, and a request to
 * clear.
 */
package com.garbenia.moon.ui.calendar.cards;

public interface CardCallback {
    void setCurrentDay(int day);

    void setProgress(float initProgress);

    void setStartDay(int startDay);

    void setEndDay(int endDay);

    void clear();
}
