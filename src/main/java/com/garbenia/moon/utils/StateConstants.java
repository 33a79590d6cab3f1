/*
 * Three int constants holding 0, 1 and 2.
 */
package com.garbenia.moon.utils;

public class StateConstants {
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
}
