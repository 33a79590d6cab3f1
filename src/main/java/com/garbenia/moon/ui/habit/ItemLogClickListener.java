package com.garbenia.moon.ui.habit;

import android.content.DialogInterface;

/**
 * Changes nothing. Logs click 1 with the record's current flags, which already include the toggles
 * made in the dialog.
 */
class ItemLogClickListener implements DialogInterface.OnClickListener {
	final HabitDetailDialog owner;

	ItemLogClickListener(HabitDetailDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		new com.cm.kinfoc.InfocEvent("bmagic_ghabit_detail")
			.putInt("click", 1)
			.putBoolean("item1", this.owner.record.isFlagBit0())
			.putBoolean("item2", this.owner.record.isFlagBit1())
			.putBoolean("item3", this.owner.record.isFlagBit2())
			.putBoolean("item4", this.owner.record.isFlagBit3())
			.putBoolean("item5", this.owner.record.isFlagBit4())
			.putInt("source", this.owner.source)
			.report();
	}
}
