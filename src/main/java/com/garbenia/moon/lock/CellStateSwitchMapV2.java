/*
 * Builds the same ordinal-to-case table as CellStateSwitchMap, but numbers the button states
 * differently: BtnDefault 4, BtnIncorrect 5 and BtnPressed 6 here, against 6, 4 and 5 there. Each
 * switch must therefore use the table it was written against.
 */
package com.garbenia.moon.lock;

class CellStateSwitchMapV2
{
	// Maps each CellState ordinal to its switch case index
	static final int[] CellStateMap = new int[CellState.copyValues().length];

	/**
	 * The circle states and the frame, left and right button states get the same numbers as in the
	 * other table, and each NoSuchFieldError is caught per constant.
	 */
	static
	{
		try {
			CellStateMap[CellState.CircleDefault.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.CircleIncorrect.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.CirclePressed.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnDefault.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnIncorrect.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnPressed.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnPressedFrame2.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnPressedLeft.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnPressedLeftFrame2.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnPressedRight.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			CellStateMap[CellState.BtnPressedRightFrame2.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
	}
}
