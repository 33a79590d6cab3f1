/*
 * Lets the user turn sixteen yes/no items on or off for one day, held in a DayRecord that is
 * loaded from the date passed in the Intent. onRowClicked maps a clicked view to its item, changes
 * the record and calls the matching setRowNSelected. Each of those funnels into applyRowState,
 * which flips the check icon and the row's selected state and, for some rows, adjusts
 * selectedCount, which drives the empty and active state icons. Leaving through the back button or
 * the system back key calls persistSelection, which writes into the record's backache flag whether
 * any row is selected. buildSummary reads that flag before listing the recorded items as text.
 */
package com.garbenia.moon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;

import java.util.Date;

public class SymptomActivity extends BaseLockFragmentActivity {

	private ViewGroup ovulationTestRow;
	private ViewGroup pregnancyTestRow;
	private ViewGroup medicationRow;
	private ViewGroup exercisedRow;
	private ViewGroup smokingRow;
	private ViewGroup alcoholRow;
	private ViewGroup travelRow;
	private ViewGroup stressRow;

	private ImageView ovulationTestCheck;
	private ImageView pregnancyTestCheck;
	private ImageView medicationCheck;
	private ImageView exercisedCheck;
	private ImageView smokingCheck;
	private ImageView alcoholCheck;
	private ImageView travelCheck;
	private ImageView stressCheck;

	private ImageView emptyStateIcon;
	private ImageView activeStateIcon;

	private ImageView level0Icon;
	private ImageView level1Icon;
	private ImageView level2Icon;
	private ImageView level3Icon;

	private ImageView backButton;

	/**
	 * Number of currently checked rows among those whose setter passes affectsSelectedCount as
	 * true. A value above zero shows activeStateIcon and zero shows emptyStateIcon. It starts at 0
	 * and is built up by the setter calls at the end of initViews.
	 */
	private int selectedCount;
	private Date date;

	DayRecord dayRecord;

	private ViewGroup tiredRow;
	private ViewGroup nauseousRow;
	private ViewGroup dizzyRow;
	private ViewGroup breastTenderRow;
	private ViewGroup acneRow;
	private ViewGroup moodSwingRow;
	private ViewGroup bloatingRow;
	private ViewGroup crampingRow;
	private ImageView tiredCheck;
	private ImageView nauseousCheck;
	private ImageView dizzyCheck;
	private ImageView breastTenderCheck;
	private ImageView acneCheck;
	private ImageView moodSwingCheck;
	private ImageView bloatingCheck;
	private ImageView crampingCheck;
	private int pendingCount;
	View bottomBar;
	/**
	 * One listener instance is attached to all sixteen rows, the back button and the bottom bar.
	 */
	private View.OnClickListener clickListener = new SymptomClickListener(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Turn-off title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_row_select);

		final Intent intent = getIntent();
		if (intent != null) {
			// If the "Date" extra is missing, the value defaults to 0, so the record is loaded for
			// the epoch date.
			final Long dateTime = intent.getLongExtra("Date", 0);
			date = new Date(dateTime);
			dayRecord = DayRecord.fromDate(date);
			// initViews runs only when an Intent is present and after setContentView, because
			// every findViewById here depends on the inflated layout.
			initViews();
		}
	}

	private void initViews() {
		ovulationTestRow = (ViewGroup) findViewById(R.id.row_1);
		pregnancyTestRow = (ViewGroup) findViewById(R.id.row_2);
		medicationRow = (ViewGroup) findViewById(R.id.row_3);
		exercisedRow = (ViewGroup) findViewById(R.id.row_4);
		smokingRow = (ViewGroup) findViewById(R.id.row_5);
		alcoholRow = (ViewGroup) findViewById(R.id.row_6);
		travelRow = (ViewGroup) findViewById(R.id.row_7);
		stressRow = (ViewGroup) findViewById(R.id.row_8);

		backButton = (ImageView) findViewById(R.id.image_button_back);

		tiredRow = (ViewGroup) findViewById(R.id.row_9);
		nauseousRow = (ViewGroup) findViewById(R.id.row_10);
		dizzyRow = (ViewGroup) findViewById(R.id.row_11);
		breastTenderRow = (ViewGroup) findViewById(R.id.row_12);
		acneRow = (ViewGroup) findViewById(R.id.row_13);
		moodSwingRow = (ViewGroup) findViewById(R.id.row_14);
		bloatingRow = (ViewGroup) findViewById(R.id.row_15);
		crampingRow = (ViewGroup) findViewById(R.id.row_16);

		bottomBar = findViewById(R.id.bottom_panel);
		ovulationTestRow.setOnClickListener(clickListener);
		pregnancyTestRow.setOnClickListener(clickListener);
		medicationRow.setOnClickListener(clickListener);
		exercisedRow.setOnClickListener(clickListener);
		smokingRow.setOnClickListener(clickListener);
		alcoholRow.setOnClickListener(clickListener);
		travelRow.setOnClickListener(clickListener);
		stressRow.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		bottomBar.setOnClickListener(clickListener);

		tiredRow.setOnClickListener(clickListener);
		nauseousRow.setOnClickListener(clickListener);
		dizzyRow.setOnClickListener(clickListener);
		breastTenderRow.setOnClickListener(clickListener);
		acneRow.setOnClickListener(clickListener);
		moodSwingRow.setOnClickListener(clickListener);
		crampingRow.setOnClickListener(clickListener);
		bloatingRow.setOnClickListener(clickListener);

		ovulationTestCheck = (ImageView) findViewById(R.id.row_check_1);
		pregnancyTestCheck = (ImageView) findViewById(R.id.row_check_2);
		medicationCheck = (ImageView) findViewById(R.id.row_check_3);
		exercisedCheck = (ImageView) findViewById(R.id.row_check_4);
		smokingCheck = (ImageView) findViewById(R.id.row_check_5);
		alcoholCheck = (ImageView) findViewById(R.id.row_check_6);
		travelCheck = (ImageView) findViewById(R.id.row_check_7);
		stressCheck = (ImageView) findViewById(R.id.row_check_8);

		bloatingCheck = (ImageView) findViewById(R.id.row_check_15);
		crampingCheck = (ImageView) findViewById(R.id.row_check_16);
		tiredCheck = (ImageView) findViewById(R.id.row_check_9);
		nauseousCheck = (ImageView) findViewById(R.id.row_check_10);
		dizzyCheck = (ImageView) findViewById(R.id.row_check_11);
		breastTenderCheck = (ImageView) findViewById(R.id.row_check_12);
		acneCheck = (ImageView) findViewById(R.id.row_check_13);
		moodSwingCheck = (ImageView) findViewById(R.id.row_check_14);

		level0Icon = (ImageView) findViewById(R.id.level_0_icon);
		level1Icon = (ImageView) findViewById(R.id.level_1_icon);
		level2Icon = (ImageView) findViewById(R.id.level_2_icon);
		level3Icon = (ImageView) findViewById(R.id.level_3_icon);

		emptyStateIcon = (ImageView) findViewById(R.id.empty_state_icon);
		activeStateIcon = (ImageView) findViewById(R.id.active_state_icon);

		// Syncs the UI with the stored record. applyRowState acts only when a row's check icon
		// visibility differs from the stored value, so a row already shown as checked is left as
		// it is and is not counted.
		setRow1Selected(dayRecord.isOvulationTest());
		setRow2Selected(dayRecord.isPregnancyTest());
		setRow3Selected(dayRecord.isMedication());
		setRow4Selected(dayRecord.isExercised());
		setRow5Selected(dayRecord.isSmoking());
		setRow6Selected(dayRecord.isAlcohol());
		setRow7Selected(dayRecord.isTravel());
		setRow8Selected(dayRecord.isStress());
		setRow9Selected(dayRecord.isTired());
		setRow10Selected(dayRecord.isNauseous());
		setRow11Selected(dayRecord.isDizzy());
		setRow12Selected(dayRecord.isBreastTender());
		setRow13Selected(dayRecord.isAcne());
		setRow14Selected(dayRecord.isMoodSwing());
		setRow15Selected(dayRecord.isBloating());
		setRow16Selected(dayRecord.isCramping());
		updateBottomBar();
	}

	private void updateStateIcons() {
		activeStateIcon.setVisibility(selectedCount > 0 ? View.VISIBLE
				: View.GONE);
		emptyStateIcon.setVisibility(selectedCount > 0 ? View.GONE
				: View.VISIBLE);
	}

	final void setRow1Selected(final boolean selected) {
		applyRowState(selected, ovulationTestCheck, ovulationTestRow, true);
	}

	/**
	 * Rows 2, 9, 10, 12 and 15 pass false here, so checking them shows the check mark and selects
	 * the row but leaves selectedCount and the state icons unchanged.
	 */
	final void setRow2Selected(final boolean selected) {
		applyRowState(selected, pregnancyTestCheck, pregnancyTestRow, false);
	}

	final void setRow8Selected(final boolean selected) {
		applyRowState(selected, stressCheck, stressRow, true);
	}

	final void setRow9Selected(final boolean selected) {
		applyRowState(selected, tiredCheck, tiredRow, false);
	}

	final void setRow10Selected(final boolean selected) {
		applyRowState(selected, nauseousCheck, nauseousRow, false);
	}

	final void setRow11Selected(final boolean selected) {
		applyRowState(selected, dizzyCheck, dizzyRow, true);
	}

	final void setRow12Selected(final boolean selected) {
		applyRowState(selected, breastTenderCheck, breastTenderRow, false);
	}

	final void setRow13Selected(final boolean selected) {
		applyRowState(selected, acneCheck, acneRow, true);
	}

	final void setRow14Selected(final boolean selected) {
		applyRowState(selected, moodSwingCheck, moodSwingRow, true);

		moodSwingCheck.setVisibility(selected ? View.VISIBLE : View.GONE);

	}

	final void setRow15Selected(final boolean selected) {
		applyRowState(selected, bloatingCheck, bloatingRow, false);
	}

	final void setRow16Selected(final boolean selected) {
		applyRowState(selected, crampingCheck, crampingRow, true);
	}

	final void setRow4Selected(final boolean selected) {
		applyRowState(selected, exercisedCheck, exercisedRow, true);
	}

	final void setRow7Selected(final boolean selected) {
		applyRowState(selected, travelCheck, travelRow, true);
	}

	final void setRow3Selected(final boolean selected) {
		applyRowState(selected, medicationCheck, medicationRow, true);
	}

	final void setRow5Selected(final boolean selected) {
		applyRowState(selected, smokingCheck, smokingRow, true);
		// Besides its row, the smoking state also switches the level icons: selected passes 2,
		// which shows level3Icon and hides level2Icon; unselected passes 1, which does the
		// reverse.
		updateLevelIcons(selected ? 2 : 1);
	}

	final void setRow6Selected(final boolean selected) {
		applyRowState(selected, alcoholCheck, alcoholRow, true);
	}

	/**
	 * Applies a row's state only when it changes. The check icon's current visibility counts as
	 * the existing state, not the row's isSelected. Example: with selectedCount 1, selecting a
	 * counting row whose icon is GONE makes the icon VISIBLE, selects the row, raises
	 * selectedCount to 2 and refreshes the state icons. Repeating the same call does nothing, so
	 * the counter cannot be raised twice for one row.
	 */
	private void applyRowState(final boolean selected, final View checkIcon,
			final View rowContainer, final boolean affectsSelectedCount) {
		final boolean wasSelected = checkIcon.getVisibility() == View.VISIBLE;
		if (wasSelected != selected) {
			checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
			rowContainer.setSelected(selected);

			if (affectsSelectedCount) {
				if (selected) {
					++selectedCount;
				} else {
					--selectedCount;
				}
				updateStateIcons();
			}
		}
	}

	/**
	 * Only level2Icon and level3Icon are touched. Any level other than 1 or 2 hides both of them,
	 * and level0Icon and level1Icon stay as they are.
	 */
	private void updateLevelIcons(final int level) {
		level2Icon.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
		level3Icon.setVisibility(level == 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Handles a click by matching the view against each row by identity and then the back button.
	 * A view that matches none of them, such as the bottom bar, is ignored here.
	 */
	void onRowClicked(final View v) {
		if (v == ovulationTestRow) {
			// For the first eight rows, the setter's boolean result gates the UI change. If the
			// record rejects the new value, the row keeps its previous look.
			if (dayRecord.isOvulationTest()) {
				if (dayRecord.setOvulationTest(false)) {
					setRow1Selected(false);
				}
			} else {
				if (dayRecord.setOvulationTest(true)) {
					setRow1Selected(true);
				}
			}
		} else if (v == pregnancyTestRow) {
			if (dayRecord.isPregnancyTest()) {
				if (dayRecord.setPregnancyTest(false)) {
					setRow2Selected(false);
				}
			} else {
				if (dayRecord.setPregnancyTest(true)) {
					setRow2Selected(true);
				}
			}
		} else if (v == medicationRow) {
			if (dayRecord.isMedication()) {
				if (dayRecord.setMedication(false)) {
					setRow3Selected(false);
				}
			} else {
				if (dayRecord.setMedication(true)) {
					setRow3Selected(true);
				}
			}
		} else if (v == exercisedRow) {
			if (dayRecord.isExercised()) {
				if (dayRecord.setExercised(false)) {
					setRow4Selected(false);
				}
			} else {
				if (dayRecord.setExercised(true)) {
					setRow4Selected(true);
				}
			}
		} else if (v == smokingRow) {
			if (dayRecord.isSmoking()) {
				if (dayRecord.setSmoking(false)) {
					setRow5Selected(false);
				}
			} else {
				if (dayRecord.setSmoking(true)) {
					setRow5Selected(true);
				}
			}
		} else if (v == alcoholRow) {
			if (dayRecord.isAlcohol()) {
				if (dayRecord.setAlcohol(false)) {
					setRow6Selected(false);
				}
			} else {
				if (dayRecord.setAlcohol(true)) {
					setRow6Selected(true);
				}
			}
		} else if (v == travelRow) {
			if (dayRecord.isTravel()) {
				if (dayRecord.setTravel(false)) {
					setRow7Selected(false);
				}
			} else {
				if (dayRecord.setTravel(true)) {
					setRow7Selected(true);
				}
			}
		} else if (v == stressRow) {
			if (dayRecord.isStress()) {
				if (dayRecord.setStress(false)) {
					setRow8Selected(false);
				}
			} else {
				if (dayRecord.setStress(true)) {
					setRow8Selected(true);
				}
			}
		} else if (v == tiredRow) {
			// For rows 9 to 16, the setter's result is not checked: the record gets the negated
			// value and the row always flips to match it.
			boolean isTired = dayRecord.isTired();
			dayRecord.setTired(!isTired);
			setRow9Selected(isTired ? false : true);
		} else if (v == nauseousRow) {
			boolean isNauseous = dayRecord.isNauseous();
			dayRecord.setNauseous(!isNauseous);
			setRow10Selected(isNauseous ? false : true);
		} else if (v == dizzyRow) {
			boolean isDizzy = dayRecord.isDizzy();
			dayRecord.setDizzy(!isDizzy);
			setRow11Selected(isDizzy ? false : true);
		} else if (v == breastTenderRow) {
			boolean isBreastTender = dayRecord.isBreastTender();
			dayRecord.setBreastTender(!isBreastTender);
			setRow12Selected(isBreastTender ? false : true);
		} else if (v == acneRow) {
			boolean isAcne = dayRecord.isAcne();
			dayRecord.setAcne(!isAcne);
			setRow13Selected(isAcne ? false : true);
		} else if (v == moodSwingRow) {
			boolean isMoodSwing = dayRecord.isMoodSwing();
			dayRecord.setMoodSwing(!isMoodSwing);
			setRow14Selected(isMoodSwing ? false : true);
		} else if (v == bloatingRow) {
			boolean isBloating = dayRecord.isBloating();
			dayRecord.setBloating(!isBloating);
			setRow15Selected(isBloating ? false : true);
		} else if (v == crampingRow) {
			boolean isCramping = dayRecord.isCramping();
			dayRecord.setCramping(!isCramping);
			setRow16Selected(isCramping ? false : true);
		} else if (v == backButton) {
			// The selection is written to the record before finish, so leaving through the
			// on-screen back button stores the same state as the system back key.
			persistSelection();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The selection is saved before the default back handling closes the activity.
		persistSelection();
		super.onBackPressed();
	}

	/**
	 * Uses non-short-circuit | to test all sixteen rows' selected state. If any row is selected,
	 * the record's backache flag becomes true, otherwise false. buildSummary returns null when
	 * this flag is false.
	 */
	void persistSelection() {
		if ((ovulationTestRow.isSelected() | pregnancyTestRow.isSelected()
				| medicationRow.isSelected() | exercisedRow.isSelected()
				| smokingRow.isSelected() | alcoholRow.isSelected()
				| travelRow.isSelected() | stressRow.isSelected()
				| tiredRow.isSelected() | nauseousRow.isSelected()
				| dizzyRow.isSelected() | breastTenderRow.isSelected()
				| acneRow.isSelected() | moodSwingRow.isSelected()
				| bloatingRow.isSelected() | crampingRow.isSelected())) {
			dayRecord.setBackache(true);
		} else {
			dayRecord.setBackache(false);
		}

	}

	/**
	 * Uses the same any-row-selected test as persistSelection. With none selected, the bar becomes
	 * INVISIBLE, so it keeps its layout space. In the shown code it is called only at the end of
	 * initViews.
	 */
	final void updateBottomBar() {
		if ((ovulationTestRow.isSelected() | pregnancyTestRow.isSelected()
				| medicationRow.isSelected() | exercisedRow.isSelected()
				| smokingRow.isSelected() | alcoholRow.isSelected()
				| travelRow.isSelected() | stressRow.isSelected()
				| tiredRow.isSelected() | nauseousRow.isSelected()
				| dizzyRow.isSelected() | breastTenderRow.isSelected()
				| acneRow.isSelected() | moodSwingRow.isSelected()
				| bloatingRow.isSelected() | crampingRow.isSelected())) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.INVISIBLE);
		}
	}

	// Builds a comma-separated summary of the recorded items, or null if none are recorded

	public static String buildSummary(Context context, DayRecord dr) {

		// Stays null when the record's backache flag is false, whatever items are set.
		String result = null;

		StringBuilder sb = new StringBuilder();
		// Labels are appended in fixed order, each followed by a comma. For example, with only
		// medication and travel set, the builder holds "<medication>,<travel>," before the last
		// comma is trimmed.
		if (dr.isBackache()) {
			if (dr.isOvulationTest()) {
				sb.append(context.getString(R.string.key_ovulation_test));
				sb.append(",");
			}

			if (dr.isPregnancyTest()) {
				sb.append(context.getString(R.string.key_pregnancy_test));
				sb.append(",");
			}

			if (dr.isMedication()) {
				sb.append(context.getString(R.string.key_medication));
				sb.append(",");
			}

			if (dr.isExercised()) {
				sb.append(context.getString(R.string.key_exercised));
				sb.append(",");
			}

			if (dr.isSmoking()) {
				sb.append(context.getString(R.string.key_smoking));
				sb.append(",");
			}

			if (dr.isAlcohol()) {
				sb.append(context.getString(R.string.key_alcohol));
				sb.append(",");
			}

			if (dr.isTravel()) {
				sb.append(context.getString(R.string.key_travel));
				sb.append(",");
			}

			if (dr.isStress()) {
				sb.append(context.getString(R.string.key_stress));
				sb.append(",");
			}

			if (dr.isTired()) {
				sb.append(context.getString(R.string.key_tired));
				sb.append(",");
			}

			if (dr.isNauseous()) {
				sb.append(context.getString(R.string.key_nauseous));
				sb.append(",");
			}

			if (dr.isDizzy()) {
				sb.append(context.getString(R.string.key_dizzy));
				sb.append(",");
			}

			if (dr.isBreastTender()) {
				sb.append(context.getString(R.string.key_breast_tender));
				sb.append(",");
			}

			if (dr.isAcne()) {
				sb.append(context.getString(R.string.key_acne));
				sb.append(",");
			}

			if (dr.isMoodSwing()) {
				sb.append(context.getString(R.string.key_mood_swing));
				sb.append(",");
			}

			if (dr.isBloating()) {
				sb.append(context.getString(R.string.key_bloating));
				sb.append(",");
			}

			if (dr.isCramping()) {
				sb.append(context.getString(R.string.key_cramping));
				sb.append(",");
			}

			// Removes the trailing comma. If the flag is true but no item is set, the builder is
			// empty and the result is an empty string rather than null.
			if (sb.length() > 0)
				sb.deleteCharAt(sb.length() - 1);

			result = sb.toString();
		}

		return result;
	}

}
