package com.garbenia.moon.ui.habit;

import android.content.DialogInterface;

/**
 * Clears all five flags on the record, then logs click 2 with every item false.
 */
class ResetClickListener implements DialogInterface.OnClickListener {
	final HabitDetailDialog owner;

	ResetClickListener(HabitDetailDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.owner.record.setFlagBit0(false);
		this.owner.record.setFlagBit1(false);
		this.owner.record.setFlagBit2(false);
		this.owner.record.setFlagBit3(false);
		this.owner.record.setFlagBit4(false);

		new com.cm.kinfoc.InfocEvent("bmagic_ghabit_detail")
			.putInt("click", 2)
			.putBoolean("item1", false)
			.putBoolean("item2", false)
			.putBoolean("item3", false)
			.putBoolean("item4", false)
			.putBoolean("item5", false)
			.putInt("source", this.owner.source)
			.report();
	}
}
