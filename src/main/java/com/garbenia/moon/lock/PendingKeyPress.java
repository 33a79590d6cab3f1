package com.garbenia.moon.lock;

import android.view.View;

/**
 * One instance is carried through a whole simulated input. index points into text; buttonId is set
 * for each press.
 */
class PendingKeyPress {
	View view;
	int index;
	String text;
	int originX;
	int originY;
	int buttonId;
}
