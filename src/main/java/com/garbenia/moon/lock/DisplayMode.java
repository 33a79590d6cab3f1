/*
 * Modes for showing a drawn pattern: correct, animated, wrong, path only, or highlighted.
 */
package com.garbenia.moon.lock;

public enum DisplayMode {
	Correct,
	Animate,
	Wrong,
	PathOnly,
	HighLight;
	
	public static DisplayMode fromName(String name) {
		return Enum.valueOf(DisplayMode.class, name);
	}
	
	public static DisplayMode[] copyValues() {
		return values().clone();
	}
}
