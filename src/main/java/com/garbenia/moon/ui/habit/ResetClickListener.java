/*
 * Positive-button handler: clears all five habit flags on the shared record, then reports click
 * code 2 with every item false.
 */
package com.garbenia.moon.ui.habit;

import android.content.DialogInterface;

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

		// The report is sent after the flags are cleared, and it lists them as false, which
		// matches the record.
		new com.cm.kinfoc.InfocReporter("bmagic_ghabit_detail")
			.put("click", 2)
			.put("item1", false)
			.put("item2", false)
			.put("item3", false)
			.put("item4", false)
			.put("item5", false)
			.put("source", this.owner.source)
			.report();
	}
}
