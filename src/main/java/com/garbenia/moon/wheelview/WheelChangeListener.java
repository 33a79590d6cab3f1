/*
 * WheelView fires this only when the current index really changes, passing the old and new
 * indexes.
 */
package com.garbenia.moon.wheelview;

/**
 * Hears a WheelView's current item change, whether set in code or by scrolling.
 */
public interface WheelChangeListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
