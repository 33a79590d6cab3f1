package com.garbenia.moon.ui;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocProxy;

class HabitDismissListener implements DialogInterface.OnDismissListener {
	final HomeClickListener parent;
	HabitDismissListener(HomeClickListener p) {
		this.parent = p;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reports the day's flags as they stand after the dialog, then refreshes the status text.
		new InfocProxy("bmagic_habit_re").putInt("val", parent.fragment.dayInfo.getFlags()).report();
		parent.fragment.updateStatusText(false);
	}
}
