/*
 * Negative-button handler: reports the record's five flags as they stand, with click code 1 and
 * the dialog's source, and leaves the record unchanged.
 */
package com.garbenia.moon.ui.habit;

import android.content.DialogInterface;

class ItemLogClickListener implements DialogInterface.OnClickListener {
	final HabitDetailDialog owner;

	ItemLogClickListener(HabitDetailDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		new com.cm.kinfoc.InfocReporter("bmagic_ghabit_detail")
			.put("click", 1)
			.put("item1", this.owner.record.isFlagBit0())
			.put("item2", this.owner.record.isFlagBit1())
			.put("item3", this.owner.record.isFlagBit2())
			.put("item4", this.owner.record.isFlagBit3())
			.put("item5", this.owner.record.isFlagBit4())
			.put("source", this.owner.source)
			.report();
	}
}
