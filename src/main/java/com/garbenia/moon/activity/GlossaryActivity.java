/*
 * Shows one cycle's worth of days, sorted into period, fertile and other groups, in an expandable
 * list. onCreate wires the views and gives the list an adapter built on this activity.
 * setupInitialGroup then picks a start offset from today's record, and populateDays walks the days
 * and files each one through addDayToGroup into groupTypes and groupMap. Callers pass the anchor
 * date through start as a millisecond extra.
 */
package com.garbenia.moon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.ui.calendar.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GlossaryActivity extends BaseLockFragmentActivity implements View.OnClickListener {
    /**
     * Key for the anchor date, stored as epoch milliseconds; when it is absent, the current time
     * is used.
     */
    private static final String EXTRA_DATE = "extra_date";
    ExpandableListView listView;
    TextView titleView;
    ImageView backButton;

    /**
     * Group kinds in the order they first appear while the days are walked, with no duplicates, so
     * the earliest kind seen becomes group 0.
     */
    List groupTypes = new ArrayList();
    /**
     * Maps each kind Integer to its GlossaryGroup; it is filled together with groupTypes during
     * onCreate.
     */
    HashMap groupMap = new HashMap();
    int selectedGroup = -1;

    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMdd", BloodMagicApplication.getLocale());

    /**
     * Built with this activity at field initialisation, which happens before onCreate runs.
     */
    private BaseExpandableListAdapter listAdapter = new GlossaryAdapter(this);

    public static void start(Context context, long baseDate) {
        Intent intent = new Intent(context, GlossaryActivity.class);
        intent.putExtra(EXTRA_DATE, baseDate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_glossary);

        backButton = (ImageView) findViewById(R.id.glossary_back_button);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.glossary);
        backButton.setOnClickListener(this);

        listView = (ExpandableListView) findViewById(R.id.list_glossary);
        listView.setAdapter(listAdapter);
        listView.setDivider(null);
        listView.setGroupIndicator(null);
        // Expansion events go to a listener that also holds this activity.
        listView.setOnGroupExpandListener(new GlossaryGroupExpandListener(this));

        setupInitialGroup();
    }

    private void setupInitialGroup() {
        // Falls back to the current time when the extra is missing.
        Date baseDate = new Date(getIntent().getLongExtra(EXTRA_DATE, System.currentTimeMillis()));
        DayRecord today = DayRecord.fromDate(new Date());
        // The offset comes from today's record, whatever anchor date was passed.
        if (today.isPeriod() || today.isPredicted()) {
            // shift the list back so that it starts at the first day of the current period
            int todayIndex = (int) today.getDayInPeriod() - 1;
            // A predicted period starts at offset 0. For a logged one, day 3 of the period gives
            // offset 2, so the list begins two days before the anchor.
            if (today.isPredicted()) {
                todayIndex = 0;
            }
            populateDays(baseDate, todayIndex);
        } else {
            populateDays(baseDate, 0);
        }
    }

    private void populateDays(Date baseDate, int currentIndex) {
        // One entry per day of the stored cycle length; for example, a 28-day cycle with offset 2
        // covers the anchor minus 2 through the anchor plus 25.
        int count = CycleSettings.getInstance().getCycleLength();
        for (int i = 0; i < count; i++) {
            Date date = DateUtils.addDays(baseDate, i - 0 - currentIndex);
            DayRecord dayRecord = DayRecord.fromDate(date);
            // Period or predicted is checked first, so a day that is also fertile lands in the
            // period group.
            if (dayRecord.isPeriod() || dayRecord.isPredicted()) {
                addDayToGroup(dayRecord, Integer.valueOf(GlossaryGroup.KIND_PERIOD));
                Log.e("PERIOD", "" + date.toString());
            } else if (dayRecord.isFertile()) {
                Log.e("FERTILE", "" + date.toString());
                addDayToGroup(dayRecord, Integer.valueOf(GlossaryGroup.KIND_FERTILE));
            } else {
                addDayToGroup(dayRecord, Integer.valueOf(GlossaryGroup.KIND_OTHER));
                Log.e("RHYTHM", "" + date.toString());
            }
        }
        // expand the first group
        listView.expandGroup(0);
    }

    /**
     * Appends the day to its kind's group, creating the group on first use; within a group, days
     * keep the order in which they were walked.
     */
    private void addDayToGroup(DayRecord day, Integer type) {
        if (!groupTypes.contains(type)) {
            groupTypes.add(type);
        }
        GlossaryGroup group = null;
        if (groupMap.containsKey(type)) {
            group = (GlossaryGroup) groupMap.get(type);
        } else {
            group = new GlossaryGroup(this);
        }
        group.records.add(day);
        // The kind is rewritten on every add and the group is put back, which for an existing
        // entry just stores the same group again.
        group.kind = type;
        groupMap.put(type, group);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so no other view reaches finish
        // here.
        if (v == backButton) {
            finish();
        }
    }
}
