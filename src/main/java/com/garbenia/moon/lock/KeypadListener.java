/*
 * Keypad events: input changed, passcode matched, input too long, and passcode wrong.
 */
package com.garbenia.moon.lock;

public interface KeypadListener {
	void onInput(String string);
    void onPasscodeMatched();
    void onInputTooLong();
    void onPasscodeIncorrect();
}
