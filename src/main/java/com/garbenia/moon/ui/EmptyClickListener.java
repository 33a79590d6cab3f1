package com.garbenia.moon.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener whose handler is empty, so pressing the button runs no extra code.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {
	final TodayFragment fragment;
	EmptyClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
