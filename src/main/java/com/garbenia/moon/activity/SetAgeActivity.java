/*
 * Asks for a birth date on a wheel with a preset default, stores it through AgeVerifier on enter,
 * and reports the outcome and age before closing.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.widget.BirthdaySelectorWheelView;

import java.util.Calendar;
import java.util.Date;

public class SetAgeActivity extends BaseLockFragmentActivity implements View.OnClickListener {

    BirthdaySelectorWheelView birthdayWheel;
    /**
     * Default code for callers; startForResult takes its own code and does not read this field.
     */
    public static int REQUEST_CODE = 5;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetAgeActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SetAgeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_age);
        birthdayWheel = (BirthdaySelectorWheelView) findViewById(R.id.wheel_date);
        findViewById(R.id.enter_btn).setOnClickListener(this);
        initDefaultDate();
    }

    private void initDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1990);
        // Calendar months are zero-based, so 6 is July; the time of day keeps the current time.
        calendar.set(Calendar.MONTH, 6);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        birthdayWheel.setInitDate(calendar.getTime());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Date date = AgeVerifier.getBirthDate();
        // Reports s1 = 1 only when the stored birth date's time equals Long.MAX_VALUE.
        if (date.getTime() == Long.MAX_VALUE) {
            new InfocReporter("bmagic_tap_sex").put("s1", 1).report();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_btn:
                AgeVerifier.setBirthDate(birthdayWheel.getSelectedDate());
                // s1 is 2 for an adult and 3 otherwise; the age is sent as a second, separate
                // event.
                new InfocReporter("bmagic_tap_sex").put("s1", AgeVerifier.isAdult() ? 2 : 3).report();
                new InfocReporter("bmagic_tap_sex").put("age", AgeVerifier.getAgeYears()).report();
                finish();
                break;
            default:
                break;

        }
    }
}
