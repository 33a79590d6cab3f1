/*
 * Handles taps on the backup-advice card and on its close control; both paths record in app
 * preferences that the advice was clicked.
 */
package com.garbenia.moon.ui;

import android.view.View;

import com.garbenia.moon.activity.BackupRestoreActivity;
import com.garbenia.moon.pref.AppPrefs;

class BackupClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	BackupClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) {
		// Close collapses the card at once.
		if(v == fragment.tipsClose) {
			fragment.collapseView(fragment.inflatedTips);
			AppPrefs.getInstance().setAppBackupAdviceClicked(true);
			return;
		}
		// Tapping the card opens backup/restore and schedules the card's hide instead of
		// collapsing it; any other view does nothing.
		if(v == fragment.inflatedTips) {
			BackupRestoreActivity.start(fragment.getActivity(), false);
			fragment.scheduleHide(fragment.inflatedTips);
			AppPrefs.getInstance().setAppBackupAdviceClicked(true);
			return;
		}
	}
}
