/*
 * When the habit detail dialog closes, reports the day's current flags and refreshes the home
 * status text through the owning HomeClickListener's fragment.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;

class HabitDismissListener implements DialogInterface.OnDismissListener {
	final HomeClickListener parent;
	HabitDismissListener(HomeClickListener p) {
		this.parent = p;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		new InfocReporter("bmagic_habit_re").put("val", parent.fragment.dayInfo.getFlags()).report();
		parent.fragment.updateStatusText(false);
	}
}
