/*
 * Dialog for toggling five habit flags on one DayRecord. show inflates the layout, wires one
 * ItemToggleListener to all five icons, draws their on or off state and opens the dialog. The
 * listeners share the record and icon fields: ItemToggleListener flips a flag and redraws,
 * ResetClickListener clears all of them, and ItemLogClickListener and CancelLogListener report the
 * outcome with the dialog's source. The record is changed in place as icons are tapped, so the
 * caller's instance already holds the choices.
 */
package com.garbenia.moon.ui.habit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.keniu.security.util.AlertDialogBuilder;
import com.keniu.security.util.MyAlertDialog;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;

public class HabitDetailDialog {

	/**
	 * Values for source, which each report carries.
	 */
	public static int SOURCE_HOME = 1;
	public static int SOURCE_NOTIFICATION = 2;
	public static int SOURCE_RECORD = 3;

	/**
	 * One row per habit: column 0 is the drawable for set, column 1 for cleared.
	 */
	private int[][] iconResources = {
		{ R.drawable.ic_hobby_01_larger, R.drawable.ic_hobby_01_larger_off },
		{ R.drawable.ic_hobby_02_larger, R.drawable.ic_hobby_02_larger_off },
		{ R.drawable.ic_hobby_03_larger, R.drawable.ic_hobby_03_larger_off },
		{ R.drawable.ic_hobby_04_larger, R.drawable.ic_hobby_04_larger_off },
		{ R.drawable.ic_hobby_05_larger, R.drawable.ic_hobby_05_larger_off }
	};

	/**
	 * Shared with the listeners, which read and change it directly.
	 */
	DayRecord record;
	MyAlertDialog dialog;
	int source;
	/**
	 * Null until showDialog has run, so refreshIcons must not be called before show.
	 */
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	ImageView icon4;
	ImageView icon5;
	/**
	 * One listener serves all five icons and tells them apart by comparing the clicked view.
	 */
	private View.OnClickListener itemClickListener = new ItemToggleListener(this);
	private Context context;

	public HabitDetailDialog(Context context, DayRecord record, int source) {
		this.context = context;
		this.record = record;
		this.source = source;
	}

	public void show() {
		showDialog();
	}

	private void showDialog() {
		View view = View.inflate(this.context, R.layout.dialog_day_habits, null);
		AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
		builder.setTitle(R.string.notification_habit_tracker_title);
		builder.setView(view);
		// The positive button resets every flag, and the negative button only reports the current
		// state.
		builder.setPositiveButton(R.string.error_button_reset, new ResetClickListener(this));
		builder.setNegativeButton(R.string.error_button_ok, new ItemLogClickListener(this));
		builder.setOnCancelListener(new CancelLogListener(this));

		this.icon1 = (ImageView) view.findViewById(R.id.day_habits_item_1);
		this.icon2 = (ImageView) view.findViewById(R.id.day_habits_item_2);
		this.icon3 = (ImageView) view.findViewById(R.id.day_habits_item_3);
		this.icon4 = (ImageView) view.findViewById(R.id.day_habits_item_4);
		this.icon5 = (ImageView) view.findViewById(R.id.day_habits_item_5);

		this.icon1.setOnClickListener(this.itemClickListener);
		this.icon2.setOnClickListener(this.itemClickListener);
		this.icon3.setOnClickListener(this.itemClickListener);
		this.icon4.setOnClickListener(this.itemClickListener);
		this.icon5.setOnClickListener(this.itemClickListener);

		// Runs before the dialog opens, so the icons start out showing the record's current flags.
		refreshIcons();

		MyAlertDialog dialog = builder.create();
		// A touch outside cancels the dialog, which reaches CancelLogListener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		this.dialog = dialog;
	}

	final void refreshIcons() {
		this.icon1.setImageResource(this.iconResources[0][(this.record.isFlagBit0() ? 0 : 1)]);
		this.icon2.setImageResource(this.iconResources[1][(this.record.isFlagBit1() ? 0 : 1)]);
		this.icon3.setImageResource(this.iconResources[2][(this.record.isFlagBit2() ? 0 : 1)]);
		this.icon4.setImageResource(this.iconResources[3][(this.record.isFlagBit3() ? 0 : 1)]);
		// Same mapping as the other rows: a set flag picks column 0.
		this.icon5.setImageResource(this.iconResources[4][(!this.record.isFlagBit4() ? 1 : 0)]);
	}

	/**
	 * Null until show has been called.
	 */
	public MyAlertDialog getDialog() {
		return this.dialog;
	}
}
