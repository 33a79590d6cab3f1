/*
 * Pattern events: start, each added cell by row and column, and clear.
 */
package com.garbenia.moon.lock;

public interface PatternListener {
	void onPatternStart ();
	void onCellAdded (int cellRow, int cellCol);
	void onPatternCleared ();
}
