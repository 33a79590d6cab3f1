/*
 * Slide directions: left, right or top-down; fromName needs the exact constant name.
 */
package com.garbenia.moon.lock;

enum SlideDirection {
	TO_LEFT,
	TO_RIGHT,
	TOP_DOWN;

	public static SlideDirection fromName(String name) {
		return Enum.valueOf(SlideDirection.class, name);
	}

	public static SlideDirection[] copyValues() {
		return values().clone();
	}
}
