/*
 * The context a keypad is shown in; PasscodeDots picks its dot icons from it.
 */
package com.garbenia.moon.lock;

public enum ScreenMode {
	LockScreen,
    Setting,
	Backup;

	public static ScreenMode fromName(String name) {
		return Enum.valueOf(ScreenMode.class, name);
	}

	public static ScreenMode[] copyValues() {
		return values().clone();
	}
}
