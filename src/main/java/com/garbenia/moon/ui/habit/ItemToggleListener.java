/*
 * Flips the habit flag whose icon was tapped, then redraws all five icons so they match the
 * record.
 */
package com.garbenia.moon.ui.habit;

import android.view.View;

class ItemToggleListener implements View.OnClickListener {
	final HabitDetailDialog owner;

	ItemToggleListener(HabitDetailDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// Identity comparison against the dialog's icon fields; a view that is none of them
		// changes no flag but still triggers a redraw.
		if (v == this.owner.icon1) {
			this.owner.record.setFlagBit0(!this.owner.record.isFlagBit0());
		}
		if (v == this.owner.icon2) {
			this.owner.record.setFlagBit1(!this.owner.record.isFlagBit1());
		}
		if (v == this.owner.icon3) {
			this.owner.record.setFlagBit2(!this.owner.record.isFlagBit2());
		}
		if (v == this.owner.icon4) {
			this.owner.record.setFlagBit3(!this.owner.record.isFlagBit3());
		}
		if (v == this.owner.icon5) {
			this.owner.record.setFlagBit4(this.owner.record.isFlagBit4() ? false : true);
		}
		this.owner.refreshIcons();
	}
}
