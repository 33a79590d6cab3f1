/*
 * Lists the visual states a pattern cell can take: circle states, and button states including
 * pressed frames and left or right variants. fromName throws IllegalArgumentException for an
 * unknown name.
 */
package com.garbenia.moon.lock;

public enum CellState {
	CircleDefault,
	CirclePressed,
	CircleIncorrect,
	BtnDefault,
	BtnPressed,
	BtnIncorrect,
	BtnPressedFrame2,
	BtnPressedLeft,
	BtnPressedLeftFrame2,
	BtnPressedRight,
	BtnPressedRightFrame2;

	public static CellState fromName(String name) {
		return Enum.valueOf(CellState.class, name);
	}

	public static CellState[] copyValues() {
		return values().clone();
	}
}
