/*
 * Collects the last period start date, the cycle length and the period length, shown as three tabs
 * that each have their own wheel. Only the selected tab's panel is visible. selectTab copies the
 * wheel value of the tab being left into the fields and subtitle, and save does the same for the
 * current tab. Save then writes the lengths to CycleSettings, marks the start day and flags setup
 * as done in AppPrefs. Tab clicks, save and back presses are reported through InfocReporter.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.wheelview.WheelView;
import com.garbenia.moon.widget.DaysSelectorWheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuickSettingActivity extends BaseLockFragmentActivity implements View.OnClickListener {
    public static final String EXTRA_START_FROM_ME = "startFromMe";
    /**
     * Passed to startActivityForResult by start, so the caller can recognise this screen's result.
     */
    public static final int REQUEST_CODE = 6;
    private View startDateTab;
    private View cycleTab;
    private View periodTab;
    private View startDatePanel;
    private View cycleLengthPanel;
    private View periodLengthPanel;
    private WheelView dateWheel;
    private DaysSelectorWheelView cycleWheel;
    private DaysSelectorWheelView periodWheel;
    private DateWheelAdapter dateAdapter;
    private View saveButton;
    private View closeButton;
    private TextView startDateText;
    private TextView cycleText;
    private TextView periodText;
    /**
     * Stays null until the date tab is committed; null means no day gets marked and the "never"
     * string is shown.
     */
    private Date startDate = null;
    private int cycleLength;
    private int periodLength;

    /**
     * 1 is the start date, 2 the cycle and 3 the period; the date tab starts selected.
     */
    private int currentTab = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, QuickSettingActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_quick_setting);
        startDateTab = findViewById(R.id.tab_first);
        cycleTab = findViewById(R.id.tab_second);
        periodTab = findViewById(R.id.tab_third);
        startDatePanel = findViewById(R.id.panel_first);
        cycleLengthPanel = findViewById(R.id.panel_second);
        periodLengthPanel = findViewById(R.id.panel_third);
        startDateText = (TextView) findViewById(R.id.sub_title_first);
        cycleText = (TextView) findViewById(R.id.sub_title_second);
        periodText = (TextView) findViewById(R.id.sub_title_third);
        saveButton = findViewById(R.id.btn_save);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        cycleTab.setOnClickListener(this);
        periodTab.setOnClickListener(this);
        startDateTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Both lengths start from the stored settings, so a tab that is never opened saves its old
        // value unchanged.
        cycleLength = CycleSettings.getInstance().getCycleLength();
        periodLength = CycleSettings.getInstance().getPeriodLength();
        cycleText.setText("" + cycleLength);
        periodText.setText("" + periodLength);
        dateWheel = (WheelView) findViewById(R.id.wheel_view_quick_setting_date);
        dateAdapter = new DateWheelAdapter(getApplicationContext());
        dateWheel.setAdapter(dateAdapter);
        // Preselects item 15 of the date adapter.
        dateWheel.setCurrentItem(15);

        cycleWheel = (DaysSelectorWheelView) findViewById(R.id.wheel_view_quick_setting_cycle);
        // Cycle choices run from 10 to 39: 30 entries, with entry i showing i + 10.
        String[] cycleList = new String[30];
        for (int i = 0; i != 30; ++i) {
            cycleList[i] = "" + (i + 10);
        }
        cycleWheel.setData(cycleList, "" + cycleLength);

        periodWheel = (DaysSelectorWheelView) findViewById(R.id.wheel_view_quick_setting_period);
        // Period choices run from 2 to 14: 13 entries, with entry i showing i + 2.
        String[] periodList = new String[13];
        for (int i = 0; i != 13; ++i) {
            periodList[i] = "" + (i + 2);
        }
        periodWheel.setData(periodList, "" + periodLength);
    }

    /**
     * Takes the date for the current wheel item; the adapter may return null, in which case the
     * "never" string is shown.
     */
    private void updateStartDate() {
        startDate = dateAdapter.getDate(dateWheel.getCurrentItem());

        if (startDate != null) {
            // Formatted with the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            String dateString = sdf.format(startDate).toString().toUpperCase();
            startDateText.setText(dateString);
        } else {
            startDateText.setText(getApplicationContext().getString(R.string.never));
        }
    }

    private void updateCycleLength() {
        cycleLength = cycleWheel.getSelectedValue();
        TextView textView = (TextView) findViewById(R.id.sub_title_second);
        textView.setText("" + cycleLength);
    }

    private void updatePeriodLength() {
        periodLength = periodWheel.getSelectedValue();
        TextView textView = (TextView) findViewById(R.id.sub_title_third);
        textView.setText("" + periodLength);
    }

    /**
     * Commits only the wheel of the tab now shown; the other two keep what they held when last
     * left, or their stored values.
     */
    private void updateCurrentTab() {
        switch (currentTab) {
            case 1:
                updateStartDate();
                break;
            case 2:
                updateCycleLength();
                break;
            case 3:
                updatePeriodLength();
                break;
        }
    }

    /**
     * The commit must happen before currentTab changes, or the new tab's wheel would be read
     * instead of the one being left. For example, moving from tab 1 to tab 3 reads the date wheel,
     * then shows the period panel and hides its header.
     */
    private void selectTab(int tab) {
        updateCurrentTab();
        currentTab = tab;
        startDateTab.setVisibility(currentTab == 1 ? View.GONE : View.VISIBLE);
        cycleTab.setVisibility(currentTab == 2 ? View.GONE : View.VISIBLE);
        periodTab.setVisibility(currentTab == 3 ? View.GONE : View.VISIBLE);
        startDatePanel.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
        cycleLengthPanel.setVisibility(currentTab == 2 ? View.VISIBLE : View.GONE);
        periodLengthPanel.setVisibility(currentTab == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Click codes reported: 1 for cycle, 2 for period, 3 for start date; the other fields are
        // always zero here.
        if (v == cycleTab) {
            selectTab(2);
            new InfocReporter("bmagic_st").put("click", 1).put("pc", 0).put("pl", 0).put("dt", 0).put("age", 0).report();
        } else if (v == periodTab) {
            selectTab(3);
            new InfocReporter("bmagic_st").put("click", 2).put("pc", 0).put("pl", 0).put("dt", 0).put("age", 0).report();
        } else if (v == startDateTab) {
            selectTab(1);
            new InfocReporter("bmagic_st").put("click", 3).put("pc", 0).put("pl", 0).put("dt", 0).put("age", 0).report();
        } else if (v == saveButton) {
            // Commits the visible tab so its wheel value is kept even if that tab was never left.
            updateCurrentTab();
            // Disabling the button blocks repeat saves while the activity closes.
            saveButton.setEnabled(false);
            saveButton.setBackgroundResource(R.drawable.btn_disabled);
            CycleSettings.getInstance().setCycleLength(cycleLength);
            CycleSettings.getInstance().setPeriodLength(periodLength);
            // When no date was chosen, no record is marked as a period start.
            if (startDate != null) {
                DayRecord day = DayRecord.fromDate(startDate);
                day.setPeriodStart(true);
            }
            // Marked done only once all values are written.
            AppPrefs.getInstance().setQuickSettingDone();

            finish();
            // Reported after finish is requested. lscycle is 0 when no date was set and otherwise
            // the start date in epoch milliseconds; inpe 1 marks a save.
            new InfocReporter("bmagic_in_lperiod").put("time2", new Date().getTime()).put("inpe", 1).put("lscycle", startDate == null ? 0L : startDate.getTime()).put("days", periodLength).put("cycle", cycleLength).report();
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reports inpe 0 with every value at zero, unlike the close button, which reports
        // nothing.
        new InfocReporter("bmagic_in_lperiod").put("time2", new Date().getTime()).put("inpe", 0).put("lscycle", 0).put("days", 0).put("cycle", 0).report();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
