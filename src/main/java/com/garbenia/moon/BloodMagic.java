/*
 * Hosts the app's main screen: a four-page ViewPager with a row of tab views, where TodayFragment,
 * CalendarFragment, ChartFragment and SettingsFragment sit at indexes 0 to 3. Tab clicks, page
 * swipes and page extras in incoming intents all go through selectTab, which keeps currentTab, the
 * selected tab view and the pager in step and then tells every registered
 * FragmentSelectionListener. The activity also holds the selected date that the fragments share,
 * and passes date changes, back presses and activity results on to them. Usage counts go out
 * through InfocReporter on start, tab change, notification click and destroy.
 */
package com.garbenia.moon;

import common.util.account.google.helper.AccountHelper;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.infoc.imp.ReportStage;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.report.EdStatusReport;
import com.garbenia.moon.ui.CalendarFragment;
import com.garbenia.moon.ui.ChartFragment;
import com.garbenia.moon.ui.ClaendarRecordFragment;
import com.garbenia.moon.ui.SettingsFragment;
import com.garbenia.moon.ui.TodayFragment;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.calendar.FixedSpeedScroller;
import com.garbenia.moon.ui.habit.HabitDetailDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BloodMagic extends BaseLockFragmentActivity {

    /**
     * Icon per tab index; setupTabs reads it with the same index as tabTitleIds, so the two arrays
     * must keep the same order and at least as many entries as tabFragmentClasses.
     */
    private static final int[] TAB_ICONS = {
            R.drawable.nav_today,
            R.drawable.nav_calendar,
            R.drawable.nav_chart,
            R.drawable.nav_setting
    };
    /**
     * Only its length is read, as the tab count in setupTabs; the fragments themselves are built
     * separately into the list below.
     */
    private Class[] tabFragmentClasses = new Class[]{TodayFragment.class,
            CalendarFragment.class,
            ChartFragment.class,
            SettingsFragment.class
    };

    private int[] tabTitleIds = new int[]{R.string.tab_today, R.string.tab_calendar, R.string.chart, R.string.settings};

    public static final String EXTRA_TO_PAGE = "extra_to_page";
    public static final String ACTION_DISPLAY_CALENDAR = "display_calendar";
    private LinearLayout tabContainer;
    private ViewPager viewPager = null;
    /**
     * Fragments by page index, filled once in setupTabs; the pager adapter reads this list
     * directly, so its order is the page order.
     */
    List fragments = new ArrayList();
    private BloodMagicPagerAdapter pagerAdapter = null;
    /**
     * Set by selectTab just before it moves the pager, so the onPageSelected that follows in
     * BloodMagicPageListener does not run selectTab a second time; the listener clears it again.
     */
    boolean suppressPageChange = false;

    int currentTab = 0;

    /**
     * One listener shared by every tab view; it reads the tab index from the view tag set in
     * setupTabs.
     */
    private View.OnClickListener tabClickListener = new BloodMagicTabClickListener(this);

    /**
     * Analytics codes by index: 1 gives 2, 2 gives 3, 3 gives 4, and any other index gives 1.
     */
    public int tabCodeToday = 1;
    public int tabCodeCalendar = 2;
    public int tabCodeSettings = 4;
    public int tabCodeChart = 3;

    /**
     * FragmentSelectionListener objects, added and removed by MainBaseFragment in its onCreate and
     * onDestroy.
     */
    private List listeners = new ArrayList();

    private Date selectedDate = new Date();

    /**
     * The same Date object as selectedDate at construction; updateSelectedDate replaces
     * selectedDate instead of changing it, so this keeps the moment the activity was created.
     */
    private Date initialDate = selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ensureStoredIdentifier();
        setContentView(R.layout.blood_magic);
        setupTabs();
        handleIntent(getIntent());
        new InfocReporter("bmagic_tab").put("sh", 1).report();
        // A page extra of 0 is skipped because the first tab is already selected by setupTabs.
        int page = getIntent().getIntExtra(EXTRA_TO_PAGE, 0);
        if (page != 0) {
            selectTab(page, false);
        }
    }

    /**
     * Fills in the stored account name from AccountHelper only when none is stored yet; an empty
     * result is not saved, so the lookup repeats on the next create.
     */
    private void ensureStoredIdentifier() {
        String identifier = AppPrefs.getInstance().getAppLockGoogleAccount();
        if (TextUtils.isEmpty(identifier)) {
            identifier = AccountHelper.getAccountName(BloodMagicApplication.getInstance());
            if (!TextUtils.isEmpty(identifier)) {
                AppPrefs.getInstance().setAppLockGoogleAccount(identifier);
            }
        }
    }

    private void handleIntent(Intent intent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (intent != null) {
            String from = intent.getStringExtra("from");
            // Only intents marked as coming from "popupNotify" are handled; the "sh" extra is
            // reported as the click value.
            if (from != null && from.equals("popupNotify")) {
                int sh = intent.getIntExtra("sh", 0);
                int btn = intent.getIntExtra("btn", 0);
                new InfocReporter("bmagic_nf_ck").put("click", sh).report();
                // A btn extra of 1 removes the notification posted under the id R.string.app_name.
                if (btn == 1) {
                    notificationManager.cancel(R.string.app_name);
                }
                int notify_type = intent.getIntExtra("extra_notify_type", 0);
                // Type 9 opens the habit detail dialog for today and resets the stored last click
                // time to 0.
                if (notify_type == 9) {
                    new HabitDetailDialog(this, DayRecord.fromNow(), HabitDetailDialog.SOURCE_NOTIFICATION).show();
                    AppPrefs.getInstance().setGoodHabitNotifyLastClickTime(0);
                }
            }
        }
    }


    /**
     * Replaces the ViewPager field "mScroller" by reflection so page moves take `duration` ms. On any
     * failure the trace is printed and the pager keeps its own scroller.
     */
    void setPagerSpeed(int duration) {
        Class viewpager = ViewPager.class;
        Field scroller;
        try {
            scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            FixedSpeedScroller scrollerAdd = new FixedSpeedScroller(
                    viewPager.getContext(), new AccelerateDecelerateInterpolator());
            scroller.set(viewPager, scrollerAdd);
            scrollerAdd.setDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not call setIntent, so getIntent in onStart still returns the intent
        // the activity was created with.
        if (intent != null) {
            int page = intent.getIntExtra(EXTRA_TO_PAGE, 0);
            if (page != 0) {
                selectTab(page, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Jumps to page 1 without animation, and the pager listener then updates the tab bar; the
        // intent is swapped for an empty one so later onStart calls do not jump again.
        if (ACTION_DISPLAY_CALENDAR.equals(getIntent().getAction())) {
            viewPager.setCurrentItem(1, false);
            setIntent(new Intent());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reported stage is computed from initialDate, the creation time of this activity.
        new InfocReporter("bmagic_act_user").put("stage", ReportStage.stageFor(getInitialDate())).submit(true);
        //当天尚未记录时，关闭上报并记录时间
        AppPrefs prefs = AppPrefs.getInstance();
        if (prefs != null) {
            long lastTime = prefs.getLastReport("bmagic_ed_status");
            // Example: with no stored time (0), or one from an earlier day, disable is false, so
            // reporting is turned off and the time is stamped; a later destroy on the same day
            // finds that stamp and skips both steps.
            boolean disable = lastTime > 0 &&
                    DateUtils.isSameDay(new Date(lastTime), new Date());
            if (!disable) {
                EdStatusReport.setReportEnabled(disable);
                prefs.updateLastReportTime("bmagic_ed_status");
            }
        }

    }


    private void setupTabs() {
        fragments.add(TodayFragment.newInstance(null, null));
        fragments.add(CalendarFragment.newInstance(null, null));
        fragments.add(ChartFragment.newInstance(null, null));
        fragments.add(SettingsFragment.newInstance(null, null));
        pagerAdapter = new BloodMagicPagerAdapter(BloodMagic.this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.page0);
        viewPager.setAdapter(pagerAdapter);
        tabContainer = (LinearLayout) findViewById(R.id.tabs);
        // One tab view per index; each index i is also stored as the view tag, which the click
        // listener uses as the page index.
        int count = tabFragmentClasses.length;
        for (int i = 0; i < count; i++) {
            String title = getString(tabTitleIds[i]);
            View view = View.inflate(this, R.layout.bmagic_tab, null);
            TextView tv = (TextView) view.findViewById(R.id.tabText);
            tv.setText(title);
            tabContainer.addView(view);
            // Read after addView, which gives the view LinearLayout params; equal weights share
            // the row evenly among the tabs.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.weight = 1;

            // The first tab also shows the day of the month (Date.getDate gives 1 to 31) and
            // starts selected, matching currentTab 0.
            if (i == 0) {
                TextView todayText = (TextView) view.findViewById(R.id.text_title);
                todayText.setVisibility(View.VISIBLE);
                todayText.setText(new Date().getDate() + "");
                view.setSelected(true);
            }
            view.setOnClickListener(tabClickListener);
            view.setTag(i);
            ImageView image = (ImageView) view.findViewById(R.id.tabImage);
            image.setImageResource(TAB_ICONS[i]);
        }
        // Swaps in the fixed-speed scroller so programmatic page moves take 300 ms.
        setPagerSpeed(300);
        viewPager.setOnPageChangeListener(new BloodMagicPageListener(this));
    }


    final void selectTabAnimated(int index) {
        selectTab(index, true);
    }

    /**
     * Does nothing when index already equals currentTab, so listeners hear only of real changes.
     */
    void selectTab(int index, boolean animate) {
        if (index != currentTab) {
            // Example: index 2 picks tabCodeChart, 3, which is reported as "sh".
            int tabCode = tabCodeToday;
            if (index == 1) {
                tabCode = tabCodeCalendar;
            } else if (index == 2) {
                tabCode = tabCodeChart;
            } else if (index == 3) {
                tabCode = tabCodeSettings;
            }
            new InfocReporter("bmagic_tab").put("sh", tabCode).report();

            // The old tab view is deselected before currentTab is overwritten; the flag is set
            // before setCurrentItem because the pager calls onPageSelected from inside that call.
            tabContainer.getChildAt(currentTab).setSelected(false);
            suppressPageChange = true;
            viewPager.setCurrentItem(index, animate);
            tabContainer.getChildAt(index).setSelected(true);
            currentTab = index;
            // Each listener gets the fragment now shown, whichever fragment caused the change.
            final Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                FragmentSelectionListener item = (FragmentSelectionListener) iterator.next();
                item.onFragmentSelected((Fragment) fragments.get(index));

            }
        }
    }

    public void addListener(FragmentSelectionListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FragmentSelectionListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void updateSelectedDate(Fragment source, Date date) {
        // Dates on the same calendar day count as no change: the stored date keeps its old time
        // and no listener is called.
        if (!DateUtils.isSameDay(selectedDate, date)) {
            selectedDate = date;
            final Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                FragmentSelectionListener item = (FragmentSelectionListener) iterator.next();
                // The source is passed along so the fragment that made the change can recognise
                // its own event.
                item.onDateChanged(source, selectedDate);

            }
        }
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public Date getInitialDate() {
        return initialDate;
    }

    public Fragment getCurrentFragment() {
        return (Fragment) fragments.get(currentTab);
    }

    public void switchToTab(int page) {
        selectTabAnimated(page);
    }

    private long lastBackPressMillis = 0;

    @Override
    public void onBackPressed() {
        // Stops at the first listener that takes the back press; later listeners are not asked and
        // the activity does nothing more.
        final Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            FragmentSelectionListener item = (FragmentSelectionListener) iterator.next();
            if (item.consumesBackPress()) {
                return;
            }

        }
        long now = System.currentTimeMillis();
        // Exit needs two presses within 2000 ms: a press at 10000 ms stores the time and shows a
        // toast, a press at 11500 ms passes the check and closes the activity, while a press at
        // 12500 ms would start over.
        if (lastBackPressMillis + 2000 > now) {
            super.onBackPressed();
        } else {
            lastBackPressMillis = now;
            Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT).show();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class handles its lock verification result.
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 3 and 4 refresh or clear the calendar record fragment held in its static
        // instance, whatever the result code; with no instance both are skipped.
        ClaendarRecordFragment claendarRecordFragment = ClaendarRecordFragment.instance;
        if(claendarRecordFragment != null){
            if(requestCode == 3){
                claendarRecordFragment.refreshCalendar();
            }
            if(requestCode == 4){
                claendarRecordFragment.clearCalendar();
            }
        }
        // Every result is also passed to the fragment at index 0, which setupTabs filled with a
        // TodayFragment.
        if(fragments.size()>0 && fragments.get(0) != null){
            ((TodayFragment) fragments.get(0)).onActivityResult(requestCode,resultCode,data);
        }

        // A result whose data carries ACTION_DISPLAY_CALENDAR switches to the calendar tab at
        // index 1.
        if (data != null && ACTION_DISPLAY_CALENDAR.equals(data.getAction())) {
            selectTab(1, false);
        }

    }
}
