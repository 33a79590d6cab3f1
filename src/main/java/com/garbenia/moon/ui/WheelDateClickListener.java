/*
 * Confirms the day picker. It reads the chosen date from the wheel, refuses dates after the
 * fragment's selected date, then tries to end (choice 2) or start (choice 1) a period on that day.
 * A change is applied only when evaluateChange returns 0 or 2; then calendar data, buttons and
 * status text are refreshed and the hint popup is dismissed. Other results show an error chosen by
 * case. Reports carry the picker's source.
 */
package com.garbenia.moon.ui;

import android.content.DialogInterface;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.calendar.DateWheelAdapter;
import com.garbenia.moon.wheelview.WheelView;

import java.util.Date;

class WheelDateClickListener implements DialogInterface.OnClickListener {
	final TodayFragment fragment;
	final WheelView wheelView;
	final int source;
	WheelDateClickListener(TodayFragment frag, WheelView wheelView, int source) {
		this.fragment = frag;
		this.wheelView = wheelView;
		this.source = source;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This is cleared first; HomeMoreDismissListener only reports while the flag is set.
		fragment.dialogShowing = false;
		DateWheelAdapter adapter = (DateWheelAdapter)wheelView.getAdapter();
		Date date = adapter.getDate(wheelView.getCurrentItem());
		DayRecord d = DayRecord.fromDate(date);
		// A date later than selectedDate is refused: picking the 12th when the 10th is selected
		// shows the future-date error.
		if(DateUtils.compareDates(date, fragment.selectedDate) > 0) {
			fragment.showDialogRes(R.string.picker_error_future, source);
			return;
		}
		
		if(fragment.selectedChoice == 2) { 
			// The end branch passes false as the first argument; the start branch below passes
			// true.
			int result = d.evaluateChange(false, true);
			if(result == 2 || result == 0) {
				d.setPeriodEnd(true);
				fragment.loadCalendarData();
				fragment.updateButtons(true);
				fragment.updateStatusText(false);
				fragment.hintPopup.dismiss();
				new InfocReporter("bmagic_home_more").
						put("click", 1).
						put("source", source).
						put("lg", d.getDate().getTime()).
						put("status", fragment.selectedChoice).
						put("length", d.getStatus().periodLength).
						report();
				return;
			}
			// The end error depends on the start date. With a start on or after the picked date,
			// the message names both dates. With an earlier start, it is the plain end error. With
			// no start date, it is the generic error.
			Date first = fragment.computeStartDate();
			if(first != null) {
				if(DateUtils.compareDates(first, date) >= 0) {
					String left = TodayFragment.DATE_FORMAT.format(first);
					String right = TodayFragment.DATE_FORMAT.format(date);
					String title = fragment.getActivity().getString(R.string.picker_error_end_before_start, left, right);
					new InfocReporter("bmagic_home_pop").put("sh", 3).put("source", source).report();
					fragment.showDialog(title, source);
				} else {
					new InfocReporter("bmagic_home_pop").put("sh", 2).put("source", source).report();
					fragment.showDialogRes(R.string.picker_error_end, source);
				}
			} else
				fragment.showDialogRes(R.string.picker_error_generic, source);
		} else if(fragment.selectedChoice == 1) {
			// Start reports a fixed length of 0, while end reports the record's period length; any
			// other choice value only clears dialogShowing.
			int result = d.evaluateChange(true, true);
			if(result == 2 || result == 0) {
				d.setPeriodStart(true);
				fragment.loadCalendarData();
				fragment.updateButtons(false);
				fragment.updateStatusText(false);
				fragment.hintPopup.dismiss();
				new InfocReporter("bmagic_home_more").
						put("click", 1).
						put("source", source).
						put("lg", d.getDate().getTime()).
						put("status", fragment.selectedChoice).
						put("length", 0).
						report();
			} else {
				new InfocReporter("bmagic_home_pop").put("sh", 1).put("source", source).report();
				fragment.showDialogRes(R.string.picker_error_generic, source);
			}
		}
	}
}
