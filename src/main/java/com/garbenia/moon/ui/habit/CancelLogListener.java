package com.garbenia.moon.ui.habit;

import android.content.DialogInterface;

/**
 * Logs click 3 with every item false whatever the record holds. Toggles made before cancelling
 * stay in the record.
 */
class CancelLogListener implements DialogInterface.OnCancelListener {
	final HabitDetailDialog owner;

	CancelLogListener(HabitDetailDialog owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		new com.cm.kinfoc.InfocEvent("bmagic_ghabit_detail")
			.putInt("click", 3)
			.putBoolean("item1", false)
			.putBoolean("item2", false)
			.putBoolean("item3", false)
			.putBoolean("item4", false)
			.putBoolean("item5", false)
			.putInt("source", this.owner.source)
			.report();
	}
}
