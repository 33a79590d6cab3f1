package com.garbenia.moon.lock;

public interface KeypadListener {
	void onInput(String string);
    void onDelete();
    void onClear();
    void onConfirm();
}
