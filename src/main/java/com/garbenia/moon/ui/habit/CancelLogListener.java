/*
 * Records a report when the habit dialog is dismissed without a button, such as by the back key or
 * a touch outside.
 */
package com.garbenia.moon.ui.habit;

import android.content.DialogInterface;

class CancelLogListener implements DialogInterface.OnCancelListener {
	final HabitDetailDialog owner;

	CancelLogListener(HabitDetailDialog owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		// Click code 3, with all five items reported as false whatever the record holds, plus the
		// dialog's source.
		new com.cm.kinfoc.InfocReporter("bmagic_ghabit_detail")
			.put("click", 3)
			.put("item1", false)
			.put("item2", false)
			.put("item3", false)
			.put("item4", false)
			.put("item5", false)
			.put("source", this.owner.source)
			.report();
	}
}
