/*
 * Click dispatcher for the home screen. It compares the clicked view with the fragment's fields
 * and, per view, opens a day picker, marks a period start or end on the shown day, launches
 * related activities or dismisses advice cards. Most branches also send an analytics report.
 * Whether a period is open is read once per click, and it decides the subtitle and "more"
 * branches.
 */
package com.garbenia.moon.ui;

import android.content.Intent;
import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;
import com.garbenia.moon.activity.CalRecordHolderActivity;
import com.garbenia.moon.activity.ChangeLockActivity;
import com.garbenia.moon.activity.GlossaryActivity;
import com.garbenia.moon.activity.QuickSettingActivity;
import com.garbenia.moon.activity.SexMapActivity;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.habit.HabitDetailDialog;

class HomeClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	HomeClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(View v) {
		boolean hasOpenPeriod = DataManager.getInstance().hasOpenPeriod();
		if(v == fragment.subtitleText) {
			// With an open period the subtitle opens picker mode 2; otherwise it opens the
			// quick-setting flow.
			if(hasOpenPeriod)
				fragment.showDayPicker(2);
			else 
				QuickSettingActivity.start(fragment.getActivity());
		} else if(v == fragment.actionButton) {
			fragment.showDayPicker(1);
			return;
		} else if(v == fragment.actionText) {
			boolean modified = false;
			// isWarning picks the direction: in a warning state the shown day ends the period,
			// otherwise it starts one. Each setter returns whether the record changed.
			if(fragment.isWarning) {
				modified = fragment.dayInfo.setPeriodEnd(true);
				new InfocReporter("bmagic_home_tend").
						put("time2", fragment.dayInfo.getDate().getTime()).
						put("length", fragment.dayInfo.getStatus().periodLength).report();
			} else {
				modified = fragment.dayInfo.setPeriodStart(true);
				new InfocReporter("bmagic_home_tstart").put("time2", fragment.dayInfo.getDate().getTime()).report();
			}
			// The refresh and intro animation run only when the record changed; an unchanged
			// record only sends the report.
			if(modified) {
				fragment.dayInfo.mark();
				fragment.updateButtons(fragment.isWarning);
				fragment.updateStatusText(false);
				// Clears the first-input flag by storing 0.
				AppPrefs.getInstance().setFirstInputPeriod(0);	
				// The animation direction follows the period state after the change.
				fragment.playIntroAnimation(fragment.isPeriodActive());
			}
			return;
		} else if(v == fragment.infoView || v == fragment.bottomBar) {
			Intent it = new Intent(fragment.getActivity(), SexMapActivity.class);
			fragment.getActivity().startActivity(it);
			new InfocReporter("bmagic_home_sp_cl").report();
		} else if(v == fragment.moreView) {
			// "More" behaves in three ways: with no open period and quick setting not done, it
			// starts quick setting; with an open period, it opens the glossary for the selected
			// date; otherwise it does nothing.
			boolean quickSettingDone = AppPrefs.getInstance().isQuickSettingDone();
			if(!hasOpenPeriod && !quickSettingDone) {
				QuickSettingActivity.start(fragment.getActivity());
				return;
			}
			if(hasOpenPeriod) {
				new InfocReporter("bmagic_home_cl").put("click", 2).report();
				GlossaryActivity.start(fragment.getActivity(), fragment.getSelectedDate().getTime());
			}
			return;
		} else if(v == fragment.tipViewA) {
			new InfocReporter("bmagic_re").put("click", 2).report();
			Intent i = CalRecordHolderActivity.createIntent(fragment.getActivity(), false);
			fragment.startActivityForResult(i, 1);
		} else if(v == fragment.tipViewB) {
			new InfocReporter("bmagic_re").put("click", 4).report();
			HabitDetailDialog dialog = new HabitDetailDialog(fragment.getActivity(), fragment.dayInfo, HabitDetailDialog.SOURCE_HOME);
			dialog.show();
			// The dismiss listener is set after show(); on dismiss it reports the habit flags and
			// refreshes the status text.
			dialog.getDialog().setOnDismissListener(new HabitDismissListener(this));
		} else if(v == fragment.tipsLayoutA || v == fragment.tipsLayoutB) {
			new InfocReporter("bmagic_re").put("click", 3).report();
			Intent i = CalRecordHolderActivity.createIntent(fragment.getActivity(), true);
			fragment.startActivityForResult(i, 1);
		} else if(v.getId() == R.id.app_bar) {
			new InfocReporter("bmagic_re").put("click", 10).report();
			Intent i = CalRecordHolderActivity.createIntent(fragment.getActivity(), false);
			fragment.startActivityForResult(i, 1);
		} else if(v == fragment.closeView) {
			AppPrefs.getInstance().setAppLockAdviceClicked(true);
			new InfocReporter("bmagic_home_pacl").put("click", 3).report();
			fragment.collapseView(fragment.alertCard);
			return;
		} else if(v == fragment.alertCard) {
			AppPrefs.getInstance().setAppLockAdviceClicked(true);
			fragment.scheduleHide(fragment.alertCard);
			Intent it = new Intent(fragment.getActivity(), ChangeLockActivity.class);
			it.putExtra("extra_from_source", ChangeLockActivity.MODE_KEYPAD);
			fragment.startActivity(it);
			new InfocReporter("bmagic_home_pacl").put("click", 1).report();
			return;
		}
	}
}
