/*
 * When the rating dialog closes, this records the rate-us click in preferences and opens the
 * store, but only if rate or submit set rateSelected. It then reports rateAction and finishes the
 * activity.
 */
package com.mivevel.guide;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.infoc.imp.InfocPrefs;

class ExitDismissListener implements DialogInterface.OnDismissListener {
	final GuideAcitivty activity;

	ExitDismissListener(GuideAcitivty guideactivity) {
		activity = guideactivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.rateSelected) {
			InfocPrefs.getInstance(activity).setRateusClicked(true);
			GuideAcitivty.rateOnStore(activity);
		}
		// rateAction keeps its default of 4 when the dialog was closed without pressing any
		// button, for example with back.
		new InfocReporter("bmagic_gp_cl").put("click", activity.rateAction)
				.report();
		activity.finish();
	}
}
