/*
 * Lets the user choose period and cycle lengths on a two-wheel selector seeded from CycleSettings.
 * On confirm it writes both values back, starts MainService and closes.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garbenia.moon.R;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.service.MainService;
import com.garbenia.moon.widget.DoubleDaysSelectorWheelView;

public class PeriodSettingActivity extends Activity implements View.OnClickListener {
    /**
     * Local copies of the stored values, read in initWheels to set the initial wheel selections.
     */
    private int periodDays = 0;
    private int cycleLength = 0;

    private DoubleDaysSelectorWheelView wheelView;
    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_period_setting);
        wheelView = (DoubleDaysSelectorWheelView) findViewById(R.id.wheel_view);
        // The period wheel is pink and the cycle wheel green, for both the centre band and the
        // value text.
        wheelView.getPeriodWheel().setCenterRectColor(getResources().getColor(R.color.dark_pink));
        wheelView.getPeriodWheel().setValueTextColor(getResources().getColor(R.color.dark_pink));
        wheelView.getCycleWheel().setCenterRectColor(getResources().getColor(R.color.bright_green));
        wheelView.getCycleWheel().setValueTextColor(getResources().getColor(R.color.bright_green));
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        initWheels();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PeriodSettingActivity.class);
        // Required because the caller may be a non-activity context, which cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initWheels() {
        periodDays = CycleSettings.getInstance().getPeriodLength();
        cycleLength = CycleSettings.getInstance().getCycleLength();

        // Period choices run from 2 to 14: 13 entries, with entry i showing i + 2.
        String[] periodList = new String[13];
        for (int i = 0; i != 13; ++i) {
            periodList[i] = "" + (i + 2);
        }

        // Cycle choices run from 15 to 50: 36 entries, with entry i showing i + 15.
        String[] cycleList = new String[36];
        for (int i = 0; i != 36; ++i) {
            cycleList[i] = "" + (i + 15);
        }
        // The selections are given as decimal strings in the same form as the entries.
        wheelView.setData(periodList, "" + periodDays, cycleList, "" + cycleLength);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Index 0 holds the period length and index 1 the cycle length, matching the order
            // passed to setData.
            int[] values = wheelView.getSelectedValues();
            CycleSettings.getInstance().setCycleLength(values[1]);
            CycleSettings.getInstance().setPeriodLength(values[0]);
            // MainService is started only after both values are stored.
            Intent nextIntent = new Intent(this, MainService.class);
            startService(nextIntent);
            finish();
        }
    }
}
