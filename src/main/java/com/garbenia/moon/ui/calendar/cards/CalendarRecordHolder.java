/*
 * Drives the record panel for one calendar day: a header with the date and four status icons, and
 * a two-page ViewPager whose pages show body entries and sex entries read from and written to a
 * DayRecord. The constructor wires listener objects and reads resources. setup then looks up the
 * views, initializes the six cards, builds the pager and tab strip and registers with DataManager,
 * and only after that can setDate load a record and choose the past or future layout. Clicks on
 * most controls go to the shared clickListener, and handleClick routes a clicked view by identity
 * to small handlers that write dayRecord, update their own controls and log an ActionLogger event.
 * The fields dayRecord, date, isAdult and ageYears are shared by all of these, and onChanged and
 * onDayChanged rebuild the pages and the tab strip when the adult state moves.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.ChangeListener;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayBitmask;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.report.ActionLogger;
import com.garbenia.moon.stats.EventReporter;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.habit.HabitDetailDialog;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.utils.CarrierPreferenceChecker;
import com.garbenia.moon.utils.DeviceUtils;
import com.garbenia.moon.widget.ClipImageView;
import com.garbenia.moon.widget.MinsPickerDialog;
import com.garbenia.moon.widget.MultiSelectDialog;
import com.garbenia.moon.widget.OptionDialog;
import com.garbenia.moon.widget.OvuationSelctorWheelView;
import com.garbenia.moon.widget.TemperatureSelctorWheelView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * setup registers this holder as a ChangeListener with DataManager and unregisterListener removes
 * it. onChanged at the end of the class handles those notifications.
 */
public class CalendarRecordHolder implements ChangeListener {
    /**
     * setup compares its mode argument with the literal 1, the value of MODE_FUTURE, so any other
     * value takes the past branch.
     */
    public static final int MODE_PAST = 0;
    public static final int MODE_FUTURE = 1;
    private static final float SCALE_UP = 1.0204082F;
    private static final float SCALE_DOWN = 0.98888886F;
    private static final String TAG = "CalendarRecordHolder";
    /**
     * When true, showTemperaturePicker writes the temperature it preselects to the verbose log.
     */
    static boolean debugLog = true;
    /**
     * A handler on the main looper. postShowAnimation queues the icon animation here, so it runs
     * after the current work on the main thread has finished.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Formats the header month line as a two-digit month, a slash and a four-digit year, using the
     * default locale.
     */
    private static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MM/yyyy");
    /**
     * Indexed by the values that DayBitmask.bitsToList returns for the headache bitmask, in
     * updatePositionIcons.
     */
    private final int[] positionIcons;
    /**
     * Indexed by the set bit positions 0..8 of the exercise bitmask in updateExerciseText, which
     * turns them into the label text.
     */
    private final int[] symptomNames;
    /**
     * initTabs builds one tab per entry. The tab at index 1 carries the badge and matches the
     * pager page that scrollToTab jumps to.
     */
    private final int[] tabTitles;
    /**
     * Gives the short weekday name in the application locale, shown under the day number.
     */
    private SimpleDateFormat weekdayFormat;
    private View habitButton;
    /**
     * A click on this view or on rootView reports onDayClicked, but only while the panel is not
     * expanded.
     */
    View headerTarget;
    private View headerView;
    /**
     * An opaque object that callers attach through setTag and read back through getTag. Nothing
     * here reads it.
     */
    private Object tag;
    View rootView;
    View dateView;
    ViewPager viewPager;
    private RecordPagerAdapter pagerAdapter;
    private View orgasmRow;
    private CheckBox orgasmCheck;
    private ImageView sexLevelIcon;
    private ImageView heavyLevelIcon;
    private ImageView mediumLevelIcon;
    private ImageView lightLevelIcon;
    private ViewGroup sexRow;
    private View sexLevelHeader;
    private ViewGroup ovulationTestRow;
    private ViewGroup temperatureRow;

    private CheckBox condomCheck;
    private ViewGroup positionRow;
    private ViewGroup durationRow;
    private ViewGroup exerciseRow;
    private ViewGroup illnessRow;
    private CheckBox sexCheck;
    private ViewGroup condomRow;
    private ViewGroup extraRow;
    private View sexLevelPanel;
    private CheckBox illnessCheck;
    TextView durationText;
    private View positionIconRow;
    private TextView exerciseText;
    TextView clipRateText;
    ClipImageView clipImage;
    private View tipView;
    private View tipAnimationView;
    LinearLayout tabContainer;
    TextView ovulationTestText;
    TextView temperatureText;
    Activity activity;
    private TextView dayText;
    private TextView weekdayText;
    private TextView monthText;
    /**
     * Always made visible by showFutureLayout. A click on it reports onDetailClicked to
     * selectionListener.
     */
    View detailPanel;
    private View dismissButton;
    ImageView flowImage;
    ImageView spottingImage;
    ImageView symptomImage;
    ImageView weightImage;
    ImageView tipImage;
    /**
     * Age from AgeVerifier. A value of 0 keeps the tab strip visible in updateTabVisibility even
     * when isAdult is false.
     */
    long ageYears;
    /**
     * Badge on tab 1. It is shown while recordFirstShow is true and hidden the first time
     * selectTab moves to tab 1.
     */
    ImageView newBadge;
    /**
     * The ovulation and temperature builders are created anew on every picker show. The three
     * dialogs below are created once, on first use, and then reused.
     */
    AlertDialogBuilder ovulationDialog;
    AlertDialogBuilder temperatureDialog;
    OptionDialog optionDialog;
    MinsPickerDialog minsPickerDialog;
    MultiSelectDialog multiSelectDialog;
    /**
     * handleClick calls this without a null check for the day, detail and dismiss clicks, so it
     * must be set before those views can be tapped.
     */
    CalendarSelectionListener selectionListener;
    private Date date;
    /**
     * Replaced by setDate and refresh. The click handlers write to it directly, and the header and
     * pages are drawn from it.
     */
    DayRecord dayRecord;
    /**
     * Each card gets init in setup, bindViews in initBodyViews, setData in setDate and update in
     * updateBodyViews.
     */
    private SymptomCard symptomCard;
    private PainCard painCard;
    private WeightCard weightCard;
    private FlowCard flowCard;
    private SpottingCard spottingCard;
    private NoteCard noteCard;
    /**
     * Scratch list that updateExerciseText clears and refills with set bit positions on every
     * call.
     */
    private ArrayList selectedSymptoms;
    /**
     * True until the panel tip for this panel type has been recorded as shown. showFutureLayout
     * shows tipImage only while it is true.
     */
    boolean showPanelTip;
    /**
     * Chooses which panel-tip preference setup reads.
     */
    boolean primaryPanel;
    float headerDimension;
    /**
     * While true, day clicks are ignored, onChanged skips its refresh and logAction uses events 5
     * and 6.
     */
    boolean isExpanded;
    private View.OnClickListener tabClickListener;
    private View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;

    private String cancelText;
    private String confirmText;
    private boolean pagerEnabled;
    /**
     * Decides whether updateSexViews runs, whether scrollToTab moves to page 1 and whether the tab
     * strip shows. onChanged and onDayChanged recompute it.
     */
    boolean isAdult;
    private PanelSlideCallback pagerListener;
    /**
     * Device carrier type from DeviceUtils, read once in the constructor.
     */
    int carrierType;

    /**
     * Read from AppPrefs in setup. It decides whether the badge on tab 1 starts visible.
     */
    private boolean recordFirstShow;
    private boolean pendingRefresh;
    /**
     * Index of the highlighted tab. selectTab compares against it, so that selecting the current
     * tab again does nothing.
     */
    int selectedTab;

    /**
     * Only wires listeners and reads strings and a dimension. Child views are looked up later in
     * setup and in the page init methods.
     */
    public CalendarRecordHolder(View rootView, Activity activity) {
        tag = null;
        primaryPanel = true;
        showPanelTip = false;
        recordFirstShow = false;
        symptomCard = new SymptomCard();
        painCard = new PainCard();
        weightCard = new WeightCard();
        flowCard = new FlowCard();
        spottingCard = new SpottingCard();
        noteCard = new NoteCard();
        headerDimension = 0.0F;
        isExpanded = false;
        pagerEnabled = true;
        isAdult = true;
        pendingRefresh = false;
        selectedSymptoms = new ArrayList();
        // positionIcons and symptomNames are parallel, with nine entries each indexed by bit
        // position 0..8. Their order must stay in step with the bitmasks.
        positionIcons = new int[]{R.drawable.ic_sex_pos_1, R.drawable.ic_sex_pos_2, R.drawable.ic_sex_pos_3, R.drawable.ic_sex_pos_4, R.drawable.ic_sex_pos_5, R.drawable.ic_sex_pos_6, R.drawable.ic_sex_pos_7, R.drawable.ic_sex_pos_8, R.drawable.ic_sex_pos_9};
        symptomNames = new int[]{R.string.multi_option_1, R.string.multi_option_2, R.string.multi_option_3, R.string.multi_option_4, R.string.multi_option_5, R.string.multi_option_6, R.string.multi_option_7, R.string.multi_option_8, R.string.multi_option_9};
        tabTitles = new int[]{R.string.record_tab_body, R.string.record_tab_sex};
        // Built once with the application locale, so a locale change later does not reach it.
        weekdayFormat = new SimpleDateFormat("EE", BloodMagicApplication.getLocale());
        selectedTab = 0;
        // Each listener object receives this holder, so they all act on the same fields.
        tabClickListener = new TabSwitchListener(this);
        clickListener = new TabClickListener(this);
        touchListener = new TipDismissTouchListener(this);
        pagerListener = new PanelSlideCallback(this);
        this.rootView = rootView;
        this.activity = activity;
        this.cancelText = activity.getString(R.string.cancel_label);
        this.confirmText = activity.getString(R.string.ok_label);
        // Dimension in pixels read from resources, stored for use by other code.
        headerDimension = activity.getResources().getDimension(R.dimen.record_detail_offset);
        carrierType = DeviceUtils.getCarrierType(activity.getApplicationContext());
        // Routes taps on the whole panel into the shared click listener. handleClick treats
        // rootView like the header.
        this.rootView.setOnClickListener(this.clickListener);
    }

    /**
     * Searches the whole rootView tree, so views on pager pages are found only once those pages
     * sit under rootView.
     */
    View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Must run once before setDate, because setDate writes to views that initViews looks up here.
     * The preferences and age are read before initPager, because initTabs reads recordFirstShow
     * and updateTabVisibility reads isAdult and ageYears.
     */
    public void setup(boolean panel, int mode) {
        primaryPanel = panel;
        // The tip shows when the preference says it has not been shown for this panel type yet.
        showPanelTip = !AppPrefs.getInstance().isPanelTipsShowed(panel);
        recordFirstShow = AppPrefs.getInstance().isRecordFirstShow();
        ageYears = AgeVerifier.getAgeYears();
        isAdult = AgeVerifier.isAdultAge(ageYears);
        // The cards are initialized here, before initPager, and get their views later in
        // initBodyViews.
        painCard.init(activity, rootView, 2);
        symptomCard.init(activity, rootView, 2);
        weightCard.init(activity, rootView, 2);
        flowCard.init(activity, rootView, 2);
        spottingCard.init(activity, rootView, 2);
        noteCard.init(activity, rootView, 2);
        initPager();
        // Mode 1 turns the tip off for future days. The dismiss button ends up hidden on both
        // branches.
        if(mode == 1) {
            showPanelTip = false;
            dismissButton.setVisibility(View.GONE);
        } else {
            dismissButton.setVisibility(View.GONE);
        }

        // Resets the slide callback's state each time setup runs.
        pagerListener.reset();
        // Pairs with unregisterListener. Until that call DataManager keeps a reference to this
        // holder.
        DataManager.getInstance().addListener(this);
    }

    /**
     * Jumps to page 1 without animation, and only for adults. It does not change selectedTab or
     * the tab highlight itself.
     */
    public void scrollToTab() {
        if(isAdult) {
            viewPager.setCurrentItem(1, false);
        }

    }

    /**
     * Requires setup to have run. The cards get the new record before the layout is drawn, so
     * updateBodyViews shows the new day.
     */
    public void setDate(Date newDate) {
        date = newDate;
        dayRecord = DayRecord.fromDate(date);
        painCard.setData(dayRecord);
        symptomCard.setData(dayRecord);
        weightCard.setData(dayRecord);
        flowCard.setData(dayRecord);
        spottingCard.setData(dayRecord);
        noteCard.setData(dayRecord);
        // Only a date strictly after getToday counts as future. A date equal to it takes the past
        // branch.
        if(date.compareTo(getToday()) > 0) {
            showFutureViews();
            showFutureLayout();
        } else {
            showPastViews();
            showPastLayout();
        }

        // The icon animation is queued on both branches here, but refresh queues it only for past
        // days.
        postShowAnimation();
    }

    public void refreshOnResume() {
        refresh();
    }

    /**
     * Reloads the record for the stored date and redraws the layout. Unlike setDate, it does not
     * switch the past and future groups or call setData on the cards.
     */
    public void refresh() {
        dayRecord = DayRecord.fromDate(date);
        // Drops focus so that no field inside the panel keeps an input focus across the reload.
        rootView.clearFocus();
        View scrollView = findView(R.id.record_past_group);
        // Scrolls the past group back to the top only when getY is positive.
        if(scrollView.getY() > 0.0F) {
            scrollView.scrollTo(0, 0);
        }

        // Uses the same strictly-after-today test as setDate.
        if(date.compareTo(getToday()) > 0) {
            showFutureLayout();
        } else {
            showPastLayout();
            // Only the past branch replays the icon animation.
            postShowAnimation();
        }

    }

    private Date getToday() {
        return DateUtils.today();
    }

    /**
     * Refreshes only the note card. The other cards and the pages are left as they are.
     */
    public void refreshRecords() {
        noteCard.refresh();
    }

    /**
     * Acts only when the value returned by getAgeYears differs from the stored ageYears. It
     * then recomputes isAdult, rebuilds the pages, updates the strip and, if allowed, jumps
     * to page 1.
     */
    public void onDayChanged() {
        int ageYears = AgeVerifier.getAgeYears();
        if (ageYears != this.ageYears) {
            this.ageYears = ageYears;
            this.isAdult = AgeVerifier.isAdultAge(this.ageYears);
            this.pagerAdapter.notifyDataSetChanged();
            this.updateTabVisibility();
            this.scrollToTab();
        }

    }

    public void onDestroyView() {
        if(painCard != null) {
            symptomCard.refresh();
        }

    }

    /**
     * Removes the registration that setup added. Call it when the holder is discarded, or
     * onChanged keeps firing.
     */
    public void unregisterListener() {
        DataManager.getInstance().removeListener(this);
    }

    public void setTag(Object newTag) {
        tag = newTag;
    }

    public Object getTag() {
        return tag;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Draws the header and the four status icons from dayRecord. The past layout reuses it as its
     * first step.
     */
    private void showFutureLayout() {
        // Day of month without padding, for example 7 shows as "7".
        dayText.setText("" + date.getDate());
        weekdayText.setText(weekdayFormat.format(date).toString());
        monthText.setText(MONTH_YEAR_FORMAT.format(date).toString());
        // The tip image depends on isExpanded and appears only while showPanelTip is true.
        if(showPanelTip) {
            if(isExpanded) {
                tipImage.setImageResource(R.drawable.record_tip_expanded);
            } else {
                tipImage.setImageResource(R.drawable.record_tip_collapsed);
            }

            tipImage.setVisibility(View.VISIBLE);
        } else {
            tipImage.setVisibility(View.GONE);
        }

        detailPanel.setVisibility(View.VISIBLE);
        // Any non-zero flow level lights the flow icon.
        if(dayRecord.getFlowLevel() != 0) {
            flowImage.setImageResource(R.drawable.record_flow_on);
        } else {
            flowImage.setImageResource(R.drawable.record_flow_off);
        }

        if(dayRecord.isSpotting()) {
            spottingImage.setImageResource(R.drawable.record_spotting_on);
        } else {
            spottingImage.setImageResource(R.drawable.record_spotting_off);
        }

        // Only a negative weight means no entry, so a stored 0.0 still lights the weight icon.
        if(dayRecord.getWeight(true) < 0.0D) {
            weightImage.setImageResource(R.drawable.record_weight_off);
        } else {
            weightImage.setImageResource(R.drawable.record_weight_on);
        }

        // The symptom icon follows isBackache alone.
        if(dayRecord.isBackache()) {
            symptomImage.setImageResource(R.drawable.record_symptom_on);
        } else {
            symptomImage.setImageResource(R.drawable.record_symptom_off);
        }

    }

    /**
     * Header first, then the pages. The child-count checks skip a page until the pager has created
     * it. The fields updateBodyViews and updateSexViews touch are assigned only in initBodyViews
     * and initSexViews, and they stay null until then.
     */
    private void showPastLayout() {
        showFutureLayout();
        if(viewPager.getChildCount() > 0) {
            updateBodyViews();
        }

        // The second page is also skipped while isAdult is false.
        if(viewPager.getChildCount() > 1 && isAdult) {
            updateSexViews();
        }

    }

    /**
     * Rebuilds the sex page's controls from dayRecord. Flow level 0 blanks every control,
     * whatever else the record holds. Otherwise flow level 2 means orgasm, and intercourse 1..3
     * selects exactly one level icon. Any other intercourse value shows all three unselected.
     */
    final void updateSexViews() {
        int flowLevel = dayRecord.getFlowLevel();
        if(flowLevel == 0) {
            sexCheck.setChecked(false);
            orgasmCheck.setChecked(false);
            sexLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
            heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_off);
            mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
            lightLevelIcon.setImageResource(R.drawable.sex_level_light_off);
            sexLevelPanel.setVisibility(View.GONE);
            condomCheck.setChecked(false);
            // A null text clears the field. The same reset is used in handleSexClick.
            durationText.setText((CharSequence)null);
            illnessCheck.setChecked(false);
            positionIconRow.setVisibility(View.GONE);
            exerciseText.setText((CharSequence)null);
        } else {
            sexCheck.setChecked(true);
            if(flowLevel == 2) {
                orgasmCheck.setChecked(true);
            } else {
                orgasmCheck.setChecked(false);
            }

            int intercourse = dayRecord.getIntercourse();
            if(intercourse == 1) {
                sexLevelIcon.setImageResource(R.drawable.sex_level_light_on);
                lightLevelIcon.setImageResource(R.drawable.sex_level_light_on);
                mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
                heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_off);
            } else if(intercourse == 2) {
                sexLevelIcon.setImageResource(R.drawable.sex_level_medium_on);
                mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_on);
                lightLevelIcon.setImageResource(R.drawable.sex_level_light_off);
                heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_off);
            } else if(intercourse == 3) {
                sexLevelIcon.setImageResource(R.drawable.sex_level_heavy_on);
                heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_on);
                mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
                lightLevelIcon.setImageResource(R.drawable.sex_level_light_off);
            } else {
                sexLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
                heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_off);
                mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
                lightLevelIcon.setImageResource(R.drawable.sex_level_light_off);
            }

            // Collapses the level chooser on every redraw, so it never stays open across a date
            // change.
            if(sexLevelPanel.getVisibility() == View.VISIBLE) {
                sexLevelPanel.setVisibility(View.GONE);
            }

            if(dayRecord.isCondomUsed()) {
                condomCheck.setChecked(true);
            } else {
                condomCheck.setChecked(false);
            }

            // The duration value is read from getDischarge and written back through setDischarge
            // when the row is cleared in handleSexClick.
            int duration = dayRecord.getDischarge();
            int exercise = dayRecord.getExercise();
            boolean ill = false;
            // Only an illness value of exactly 1 counts as checked, and any other value shows
            // unchecked.
            if(dayRecord.getIllness() == 1) {
                ill = true;
            }

            // updatePositionIcons calls ensureRecordChecked, but the flow level here is already
            // non-zero, so that call changes nothing on this path.
            updatePositionIcons();
            if(duration > 0) {
                // The number and the unit string are joined with no space, for example 15 followed
                // by the unit text.
                durationText.setText(String.valueOf(duration) + activity.getString(R.string.sexual_activity_unit));
            } else {
                durationText.setText((CharSequence)null);
            }

            // Builds the exercise label from the bitmask, showing at most three names.
            updateExerciseText(exercise);
            if(ill) {
                illnessCheck.setChecked(true);
            } else {
                illnessCheck.setChecked(false);
            }
        }
    }

    /**
     * Fills the body page: the six cards first, then the ovulation test text, the temperature and
     * the habit meter.
     */
    final void updateBodyViews() {
        symptomCard.update();
        painCard.update();
        weightCard.update();
        flowCard.update();
        spottingCard.update();
        noteCard.update();
        // Appetite 1 and 2 pick the two ovulation labels, and any other value leaves the text
        // empty.
        if(dayRecord.getAppetite() == 1) {
            ovulationTestText.setText(R.string.first_ovuation);
        } else if(dayRecord.getAppetite() == 2) {
            ovulationTestText.setText(R.string.second_ovulation);
        } else {
            ovulationTestText.setText("");
        }

        AppPrefs.getInstance().getTempUnit();
        // The same units flag is passed to getTemperature for both the check and the value.
        boolean units = CarrierPreferenceChecker.useCelsius();
        // Zero or negative temperatures show an empty field.
        if(dayRecord.getTemperature(units) > 0.0D) {
            // Rounds half-even to one decimal with the default locale's separator, for example
            // 98.25 becomes "98.2". The picker uses English symbols instead.
            DecimalFormat format = new DecimalFormat("#.0");
            Double temperature = dayRecord.getTemperature(units);
            temperatureText.setText(format.format(temperature.doubleValue()));
        } else {
            temperatureText.setText("");
        }

        // The clip rate is the complement of the percent, for example a percent of 30 clips 70 and
        // shows the text "30".
        int percent = dayRecord.getFlagPercent();
        clipImage.setClipRate(100 - percent);
        clipRateText.setText("" + percent);
    }

    /**
     * Header views first, then the pager and tab strip, which depend on the fields set by setup.
     */
    private void initPager() {
        initViews();
        initTabs();
    }

    /**
     * Connects the adapter and page listener, then builds one tab view per title. Each tab stores
     * its index as its tag for the tab click listener.
     */
    private void initTabs() {
        viewPager = (ViewPager)findView(R.id.record_pager);
        viewPager.setOnPageChangeListener(new PagerPageListener(this));
        pagerAdapter = new RecordPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabContainer = (LinearLayout)findView(R.id.record_tab_strip);
        int count = tabTitles.length;

        for(int index = 0; index < count; ++index) {
            String title = activity.getString(tabTitles[index]);
            // Inflated with no parent, so addView below assigns default LinearLayout params, which
            // the cast then relies on.
            View tabView = View.inflate(activity, R.layout.view_record_tab_item, (ViewGroup)null);
            ((TextView)tabView.findViewById(R.id.record_tab_title)).setText(title);
            if(index == 1) {
                newBadge = (ImageView)tabView.findViewById(R.id.record_tab_badge);
                if(recordFirstShow) {
                    newBadge.setVisibility(View.VISIBLE);
                } else {
                    newBadge.setVisibility(View.GONE);
                }
            }

            // The params are adjusted after addView, before the first layout pass. Width and
            // height -1 mean MATCH_PARENT, and weight 1 gives each tab an equal share of the
            // strip.
            tabContainer.addView(tabView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabView.getLayoutParams();
            params.width = -1;
            params.height = -1;
            params.weight = 1.0F;
            // Tab 0 starts highlighted, matching the initial selectedTab of 0.
            if(index == 0) {
                tabView.setSelected(true);
            }

            tabView.setOnClickListener(tabClickListener);
            tabView.setTag(Integer.valueOf(index));
        }

        updateTabVisibility();
    }

    /**
     * The strip stays visible while ageYears is 0, even when isAdult is false.
     */
    private void updateTabVisibility() {
        int visibility;
        if(isAdult || ageYears == 0L) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        tabContainer.setVisibility(visibility);
    }

    /**
     * previousTab is supplied by the caller and is the tab that loses its highlight. Nothing
     * happens when tab already equals selectedTab.
     */
    void selectTab(int tab, int previousTab) {
        if(tab != selectedTab) {
            tabContainer.getChildAt(previousTab).setSelected(false);
            // Moves the pager with animation and then moves the highlight, so the strip and the
            // page stay in step.
            viewPager.setCurrentItem(tab, true);
            tabContainer.getChildAt(tab).setSelected(true);
            selectedTab = tab;
            // The first visit to tab 1 while recordFirstShow is true writes the preference and
            // hides the badge.
            if(recordFirstShow && tab == 1) {
                AppPrefs.getInstance().setRecordFirstShow(true);
                if(newBadge != null) {
                    newBadge.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Looks up the header views and attaches the shared click and touch listeners. The date
     * circle's scale is reset to 1 so that a leftover animation scale does not persist.
     */
    private void initViews() {
        dayText = (TextView)findView(R.id.record_day_text);
        weekdayText = (TextView)findView(R.id.record_weekday_text);
        monthText = (TextView)findView(R.id.record_month_text);
        dateView = findView(R.id.record_date_circle);
        dateView.setScaleX(1.0F);
        dateView.setScaleY(1.0F);
        detailPanel = rootView.findViewById(R.id.record_detail_panel);
        dismissButton = rootView.findViewById(R.id.record_dismiss);
        headerTarget = findView(R.id.record_header);
        headerTarget.setOnClickListener(this.clickListener);
        tipView = rootView.findViewById(R.id.record_tip);
        tipView.setOnTouchListener(this.touchListener);
        tipAnimationView = rootView.findViewById(R.id.record_tip_anim);
        detailPanel.setOnClickListener(this.clickListener);
        dismissButton.setOnClickListener(this.clickListener);
        flowImage = (ImageView)findView(R.id.record_flow_icon);
        spottingImage = (ImageView)findView(R.id.record_spotting_icon);
        symptomImage = (ImageView)findView(R.id.record_symptom_icon);
        weightImage = (ImageView)findView(R.id.record_weight_icon);
        tipImage = (ImageView)findView(R.id.record_tip_image);
    }

    /**
     * Looks up the sex page controls. Each row container, not its checkbox, gets the shared click
     * listener, so handleClick compares against the containers.
     */
    final void initSexViews() {
        sexRow = (ViewGroup)findView(R.id.check_container);
        sexRow.setOnClickListener(this.clickListener);
        sexCheck = (CheckBox)findView(R.id.daily_record_check);
        headerView = findView(R.id.sex_page_header);
        orgasmRow = findView(R.id.orgasm_container);
        orgasmRow.setOnClickListener(this.clickListener);
        orgasmCheck = (CheckBox)findView(R.id.orgasm_check);
        sexLevelHeader = findView(R.id.sex_level_header);
        sexLevelHeader.setOnClickListener(this.clickListener);
        sexLevelPanel = findView(R.id.sex_level_panel);
        sexLevelIcon = (ImageView)findView(R.id.sex_level_icon);
        lightLevelIcon = (ImageView)findView(R.id.sex_level_light);
        lightLevelIcon.setOnClickListener(this.clickListener);
        mediumLevelIcon = (ImageView)findView(R.id.sex_level_medium);
        mediumLevelIcon.setOnClickListener(this.clickListener);
        heavyLevelIcon = (ImageView)findView(R.id.sex_level_heavy);
        heavyLevelIcon.setOnClickListener(this.clickListener);
        condomRow = (ViewGroup)findView(R.id.condom_container);
        condomRow.setOnClickListener(this.clickListener);
        condomCheck = (CheckBox)findView(R.id.condom_check);
        positionRow = (ViewGroup)findView(R.id.position_container);
        positionRow.setOnClickListener(this.clickListener);
        positionIconRow = findView(R.id.position_icon_row);
        durationRow = (ViewGroup)findView(R.id.duration_container);
        durationRow.setOnClickListener(this.clickListener);
        durationText = (TextView)findView(R.id.duration_text);
        exerciseRow = (ViewGroup)findView(R.id.activity_container);
        exerciseRow.setOnClickListener(this.clickListener);
        exerciseText = (TextView)findView(R.id.activity_text);
        illnessRow = (ViewGroup)findView(R.id.illness_container);
        illnessRow.setOnClickListener(this.clickListener);
        illnessCheck = (CheckBox)findView(R.id.illness_check);
    }

    /**
     * Looks up the body page controls and lets each card bind its own views. It must run before
     * updateBodyViews touches these fields.
     */
    final void initBodyViews() {
        ovulationTestRow = (ViewGroup)findView(R.id.ovulation_test_container);
        ovulationTestRow.setOnClickListener(this.clickListener);
        ovulationTestText = (TextView)findView(R.id.ovulation_test_text);
        temperatureRow = (ViewGroup)findView(R.id.temperature_container);
        temperatureRow.setOnClickListener(this.clickListener);
        temperatureText = (TextView)findView(R.id.temperature_text);
        habitButton = findView(R.id.habit_container);
        clipImage = (ClipImageView)findView(R.id.habit_clip_image);
        clipRateText = (TextView)findView(R.id.habit_value_text);
        clipImage.setOnClickListener(this.clickListener);
        habitButton.setOnClickListener(this.clickListener);
        painCard.bindViews();
        symptomCard.bindViews();
        weightCard.bindViews();
        flowCard.bindViews();
        spottingCard.bindViews();
        noteCard.bindViews();
    }

    /**
     * Routes a click by comparing the view against stored fields. Each branch handles one control,
     * and the rest fall through a chain of handlers that return false for views they do not own.
     */
    void handleClick(View view) {
        // The root and the header report a day click only while collapsed.
        if(view != rootView && view != headerTarget) {
            if(view == tipView) {
                tipView.setVisibility(View.GONE);
            } else if(view == detailPanel) {
                selectionListener.onDetailClicked();
            } else {
                // After reporting the dismiss, the view passes through the remaining chain, where
                // no handler claims it.
                if(view == dismissButton) {
                    selectionListener.onDismissClicked((Date)null);
                }

                // handleSexClick claims sexRow, and every other view continues below.
                if(!handleSexClick(view)) {
                    // Toggles flow level between 2 and 1, and from 0 it goes straight to 2. The
                    // checkboxes change only when setFlowLevel reports success. The event is
                    // logged either way.
                    if(view == orgasmRow) {
                        int flowLevel = dayRecord.getFlowLevel();
                        if(flowLevel != 2 && dayRecord.setFlowLevel(2)) {
                            orgasmCheck.setChecked(true);
                            sexCheck.setChecked(true);
                        } else if(flowLevel == 2 && dayRecord.setFlowLevel(1)) {
                            orgasmCheck.setChecked(false);
                        }

                        // Event 7 is logged whether or not the write succeeded.
                        ActionLogger.log(7, date.getTime());
                    } else if(view == condomRow) {
                        boolean condomUsed = dayRecord.isCondomUsed();
                        // The checkbox follows only a successful write. Enabling condom use also
                        // turns the sex check on.
                        if(dayRecord.setCondomUsed(!condomUsed)) {
                            if(!condomUsed) {
                                condomCheck.setChecked(true);
                                ensureRecordChecked();
                            } else {
                                condomCheck.setChecked(false);
                            }
                        }

                        ActionLogger.log(9, date.getTime());
                    } else if(view == sexLevelHeader) {
                        // The header only shows or hides the level chooser and writes nothing to
                        // the record.
                        toggleView(sexLevelPanel);
                    } else {
                        // These two checks are independent ifs. Their views then pass through the
                        // chain below, where no handler claims them, so no second event is logged.
                        if(view == ovulationTestRow) {
                            ActionLogger.log(12, date.getTime());
                            showOvulationPicker(view.getContext());
                        }

                        if(view == temperatureRow) {
                            ActionLogger.log(14, date.getTime());
                            showTemperaturePicker(view.getContext());
                        }

                        // Order of the chain: position, duration, exercise, illness, habit, then
                        // sex level. The first handler that claims the view decides which ActionLogger
                        // event id is logged.
                        if(handlePositionClick(view)) {
                            ActionLogger.log(17, date.getTime());
                        } else if(handleDurationClick(view)) {
                            ActionLogger.log(18, date.getTime());
                        } else if(handleExerciseClick(view)) {
                            ActionLogger.log(19, date.getTime());
                        } else if(handleIllnessClick(view)) {
                            ActionLogger.log(20, date.getTime());
                        } else if(handleHabitClick(view)) {
                            ActionLogger.log(16, date.getTime());
                        } else {
                            // handleSexLevelClick returns false without touching the record for any
                            // view that is not one of the three level icons.
                            handleSexLevelClick(view);
                        }

                    }
                }
            }
        } else if(!isExpanded) {
            selectionListener.onDayClicked();
        }
    }

    /**
     * The three level icons act as a radio group that can also be cleared. Tapping the selected
     * level stores 0 and deselects it. Tapping another level deselects the old one and selects the
     * new one. setSexLevelIcon ignores level 0, so moving from "none" only selects. Any change also
     * turns the sex check on and logs event 8.
     */
    private boolean handleSexLevelClick(View view) {
        boolean handled = false;
        int intercourse = dayRecord.getIntercourse();
        if(view == lightLevelIcon) {
            if(intercourse == 1) {
                dayRecord.setIntercourse(0);
                setSexLevelIcon(1, false);
                sexLevelIcon.setImageResource(R.drawable.sex_level_light_off);
            } else {
                dayRecord.setIntercourse(1);
                // Example: with heavy (3) stored, tapping light stores 1, turns the heavy icon
                // off, turns light on and sets the summary icon to light.
                setSexLevelIcon(intercourse, false);
                setSexLevelIcon(1, true);
                sexLevelIcon.setImageResource(R.drawable.sex_level_light_on);
            }
        } else if(view == mediumLevelIcon) {
            if(intercourse == 2) {
                dayRecord.setIntercourse(0);
                setSexLevelIcon(2, false);
                sexLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
            } else {
                dayRecord.setIntercourse(2);
                setSexLevelIcon(intercourse, false);
                setSexLevelIcon(2, true);
                sexLevelIcon.setImageResource(R.drawable.sex_level_medium_on);
            }
        } else {
            // Returns false before any record write or logging for views other than the three
            // icons.
            if(view != heavyLevelIcon) {
                return handled;
            }

            if(intercourse == 3) {
                dayRecord.setIntercourse(0);
                setSexLevelIcon(3, false);
                sexLevelIcon.setImageResource(R.drawable.sex_level_heavy_off);
            } else {
                dayRecord.setIntercourse(3);
                setSexLevelIcon(intercourse, false);
                setSexLevelIcon(3, true);
                sexLevelIcon.setImageResource(R.drawable.sex_level_heavy_on);
            }
        }

        ensureRecordChecked();
        ActionLogger.log(8, this.date.getTime());
        handled = true;
        return handled;
    }

    private void showToast(String message) {
        Toast toast = new Toast(activity);
        View toastView = View.inflate(activity, R.layout.view_record_toast, (ViewGroup)null);
        ((TextView)toastView.findViewById(R.id.record_toast_text)).setText(message);
        toast.setView(toastView);
        toast.setDuration(0);
        toast.setGravity(80, 0, activity.getResources().getDimensionPixelOffset(R.dimen.record_toast_offset));
        toast.show();
    }

    /**
     * A new dialog is built on every tap. The dismiss listener is attached after show, through
     * getDialog.
     */
    private boolean handleHabitClick(View view) {
        boolean handled;
        if(view != clipImage && view != habitButton) {
            handled = false;
        } else {
            HabitDetailDialog dialog = new HabitDetailDialog(activity, dayRecord, HabitDetailDialog.SOURCE_RECORD);
            dialog.show();
            dialog.getDialog().setOnDismissListener(new HabitDismissListener(this));
            handled = true;
        }

        return handled;
    }

    /**
     * Returns true for sexRow so no later handler sees the click. Clearing the check also
     * clears intercourse, condom use, headache, discharge, exercise and illness, and resets their
     * controls. Entries on a day are therefore kept only while the check is on.
     */
    private boolean handleSexClick(View view) {
        boolean handled = true;
        if(view == sexRow) {
            if(dayRecord.getFlowLevel() == 0) {
                // Turning the check back on sets flow level 1 only. The fields cleared below are
                // not restored.
                dayRecord.setFlowLevel(1);
                sexCheck.setChecked(true);
            } else {
                dayRecord.setFlowLevel(0);
                dayRecord.setIntercourse(0);
                dayRecord.setCondomUsed(false);
                dayRecord.setHeadache(0);
                dayRecord.setDischarge(0);
                dayRecord.setExercise(0);
                dayRecord.setIllness(0);
                sexCheck.setChecked(false);
                orgasmCheck.setChecked(false);
                sexLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
                lightLevelIcon.setImageResource(R.drawable.sex_level_light_off);
                mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
                heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_off);
                condomCheck.setChecked(false);
                positionIconRow.setVisibility(View.GONE);
                durationText.setText((CharSequence)null);
                exerciseText.setText((CharSequence)null);
                illnessCheck.setChecked(false);
            }

            // Event 6 is logged for both directions of the toggle.
            ActionLogger.log(6, date.getTime());
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Builds a new dialog each time, preselecting the wheel with the stored appetite value. The
     * positive listener gets the wheel so it can read the choice, and the negative listener gets
     * only this holder.
     */
    private void showOvulationPicker(Context context) {
        ovulationDialog = new AlertDialogBuilder(context);
        RelativeLayout layout = (RelativeLayout)View.inflate(context, R.layout.dialog_ovulation_wheel, (ViewGroup)null);
        OvuationSelctorWheelView wheel = (OvuationSelctorWheelView)layout.findViewById(R.id.ovulation_wheel);
        wheel.setCurrentItem(dayRecord.getAppetite());
        ovulationDialog.setTitle(R.string.record_ovulation_title);
        ovulationDialog.setView(layout);
        ovulationDialog.setPositiveButton(this.confirmText, new OvulationSelectListener(this, wheel));
        ovulationDialog.setNegativeButton(this.cancelText, new OvulationClearListener(this));
        ovulationDialog.show(true);
    }

    /**
     * Builds a new dialog each time, preselecting the stored temperature in the units chosen by
     * CarrierPreferenceChecker.
     */
    private void showTemperaturePicker(Context context) {
        temperatureDialog = new AlertDialogBuilder(context);
        RelativeLayout layout = (RelativeLayout)View.inflate(context, R.layout.dialog_temperature_wheel, (ViewGroup)null);
        TemperatureSelctorWheelView wheel = (TemperatureSelctorWheelView)layout.findViewById(R.id.temperature_wheel);
        AppPrefs.getInstance().getTempUnit();
        boolean units = CarrierPreferenceChecker.useCelsius();
        double temperature = dayRecord.getTemperature(units);
        // A stored 0.0 falls back to readTemperature, so the wheel opens at that value instead of
        // zero.
        if(temperature == 0.0D) {
            temperature = dayRecord.readTemperature(units);
        }

        if(debugLog) {
            Log.v("CalendarRecordHolder", "set temperatureView :: " + temperature);
        }

        // Rounded with English symbols so the text always parses back as a double.
        wheel.setUnits(units);
        // Example: 36.66 is formatted as "36.7" and parsed back as 36.7 before the wheel receives
        // it.
        wheel.setCurrentTemperature(Double.parseDouble((new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.ENGLISH))).format(temperature)));
        temperatureDialog.setTitle(R.string.record_temperature_title);
        temperatureDialog.setView(layout);
        // Both listeners receive the same units flag the wheel was set up with.
        temperatureDialog.setPositiveButton(this.confirmText, new TemperatureSelectListener(this, wheel, units));
        temperatureDialog.setNegativeButton(this.cancelText, new TemperatureClearListener(this, units));
        temperatureDialog.show(true);
    }

    /**
     * Any entry made on an empty day turns the sex check on at flow level 1.
     */
    final void ensureRecordChecked() {
        if(dayRecord.getFlowLevel() == 0) {
            dayRecord.setFlowLevel(1);
            sexCheck.setChecked(true);
        }

    }

    /**
     * Sets one level icon on or off. Levels outside 1..3, including 0, fall to the default case
     * and change nothing.
     */
    private void setSexLevelIcon(int level, boolean selected) {
        switch(level) {
            case 1:
                if(selected) {
                    lightLevelIcon.setImageResource(R.drawable.sex_level_light_on);
                } else {
                    lightLevelIcon.setImageResource(R.drawable.sex_level_light_off);
                }
                break;
            case 2:
                if(selected) {
                    mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_on);
                } else {
                    mediumLevelIcon.setImageResource(R.drawable.sex_level_medium_off);
                }
                break;
            case 3:
                if(selected) {
                    heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_on);
                } else {
                    heavyLevelIcon.setImageResource(R.drawable.sex_level_heavy_off);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The option dialog is created once and reused, with its listener attached at creation. Each
     * show preselects the current headache bitmask, and handleClick logs event 17.
     */
    private boolean handlePositionClick(View view) {
        boolean handled = true;
        if(view == positionRow) {
            if(optionDialog == null) {
                optionDialog = new OptionDialog();
                optionDialog.setListener(new DateWheelListener(this));
            }

            optionDialog.show(view.getContext(), dayRecord.getHeadache());
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Shows at most the first three entries of the headache bitmask as icons. Each entry indexes
     * positionIcons, so every value must be 0..8 or the lookup throws. A non-empty set also forces
     * the sex check on through ensureRecordChecked.
     */
    final void updatePositionIcons() {
        ArrayList positions = DayBitmask.bitsToList(dayRecord.getHeadache());
        if(positions.size() > 0) {
            positionIconRow.setVisibility(View.VISIBLE);
            ImageView firstIcon = (ImageView)positionIconRow.findViewById(R.id.position_icon_1);
            if(positions.size() > 0) {
                firstIcon.setVisibility(View.VISIBLE);
                firstIcon.setImageResource(positionIcons[((Integer)positions.get(0)).intValue()]);
            } else {
                firstIcon.setVisibility(View.GONE);
            }

            ImageView secondIcon = (ImageView)positionIconRow.findViewById(R.id.position_icon_2);
            if(positions.size() > 1) {
                secondIcon.setVisibility(View.VISIBLE);
                secondIcon.setImageResource(positionIcons[((Integer)positions.get(1)).intValue()]);
            } else {
                secondIcon.setVisibility(View.GONE);
            }

            ImageView thirdIcon = (ImageView)positionIconRow.findViewById(R.id.position_icon_3);
            if(positions.size() > 2) {
                thirdIcon.setVisibility(View.VISIBLE);
                thirdIcon.setImageResource(positionIcons[((Integer)positions.get(2)).intValue()]);
            } else {
                thirdIcon.setVisibility(View.GONE);
            }

            ensureRecordChecked();
        } else {
            positionIconRow.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike the other pickers, the duration dialog opens without the stored value. The dialog is
     * created once and reused.
     */
    private boolean handleDurationClick(View view) {
        boolean handled;
        if(view == durationRow) {
            if(minsPickerDialog == null) {
                minsPickerDialog = new MinsPickerDialog();
                minsPickerDialog.setListener(new CountWheelListener(this));
            }

            minsPickerDialog.show(view.getContext());
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Same lazy single dialog as the position picker, preselected with the exercise bitmask.
     */
    private boolean handleExerciseClick(View view) {
        boolean handled = true;
        if(view == exerciseRow) {
            if(multiSelectDialog == null) {
                multiSelectDialog = new MultiSelectDialog();
                multiSelectDialog.setListener(new ExercisePickerCallback(this));
            }

            multiSelectDialog.show(view.getContext(), dayRecord.getExercise());
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Scans bits 0..8 only, so higher bits are ignored. Example: flags 22 has bits 1, 2 and 4 set,
     * which gives names 1, 2 and 4 joined by commas. With more than three bits set, only the three
     * lowest are named.
     */
    void updateExerciseText(int flags) {
        selectedSymptoms.clear();

        int index;
        for(index = 0; index < 9; ++index) {
            if(DeviceUtils.isBitSet(flags, index)) {
                selectedSymptoms.add(Integer.valueOf(index));
            }
        }

        if(selectedSymptoms.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            int shown = Math.min(3, selectedSymptoms.size());

            for(index = 0; index < shown; ++index) {
                buffer.append(activity.getString(symptomNames[((Integer)selectedSymptoms.get(index)).intValue()]));
                // The separator is a bare comma with no space.
                if(index != shown - 1) {
                    buffer.append(",");
                }
            }

            exerciseText.setText(buffer.toString());
            // A non-empty selection turns the sex check on if it was off.
            ensureRecordChecked();
        } else {
            exerciseText.setText((CharSequence)null);
        }

    }

    /**
     * Toggles the illness value between 1 and 0, and any stored value other than 1 is treated as
     * off. Turning it on also turns the sex check on, and handleClick logs event 20.
     */
    private boolean handleIllnessClick(View view) {
        boolean handled = true;
        if(view == illnessRow) {
            boolean ill = false;
            if(dayRecord.getIllness() == 1) {
                ill = true;
            }

            if(ill) {
                illnessCheck.setChecked(false);
                dayRecord.setIllness(0);
            } else {
                illnessCheck.setChecked(true);
                dayRecord.setIllness(1);
                ensureRecordChecked();
            }
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Anything not VISIBLE, including INVISIBLE, becomes VISIBLE. The return value is true only
     * when the view was just shown.
     */
    private boolean toggleView(View view) {
        boolean shown = false;
        if(view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            shown = true;
        }

        return shown;
    }

    /**
     * Returns the same callback instance for the whole life of the holder, typed as CardCallback.
     * setup resets it.
     */
    public CardCallback getPagerListener() {
        return pagerListener;
    }

    /**
     * Redraws from a freshly loaded record and then hides the tip.
     */
    void reset() {
        refresh();
        hideTip();
    }

    /**
     * Clears the tip animation only when the tip is still showing, so repeated calls do nothing.
     */
    void hideTip() {
        if(tipView.getVisibility() != View.GONE) {
            tipView.setVisibility(View.GONE);
            tipAnimationView.clearAnimation();
        }

    }

    private void postShowAnimation() {
        MAIN_HANDLER.post(new RecordIconsRunnable(this));
    }

    /**
     * The listener is cleared before cancel so that the old ScaleRestoreListener is not notified
     * by the cancel. Each view then scales to 1.3 over 200 ms after order × 50 ms, for example
     * order 2 starts at 100 ms.
     */
    final void animateView(View view, int order, int offset) {
        view.animate().setListener(null);
        view.animate().cancel();
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.animate().setDuration(200L).scaleY(1.3F).scaleX(1.3F).setStartDelay((long)(order * 50)).setListener(new ScaleRestoreListener(this, view)).start();
    }

    /**
     * Hides the past group and shows the future group. setDate pairs this with showFutureLayout.
     */
    private void showFutureViews() {
        ViewGroup pastGroup = (ViewGroup)findView(R.id.record_past_group);
        ViewGroup futureGroup = (ViewGroup)findView(R.id.record_future_group);
        if(pastGroup.getVisibility() == View.VISIBLE) {
            pastGroup.setVisibility(View.GONE);
        }

        futureGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showFutureViews: hides the future group and shows the past group.
     */
    private void showPastViews() {
        ViewGroup pastGroup = (ViewGroup)findView(R.id.record_past_group);
        ViewGroup futureGroup = (ViewGroup)findView(R.id.record_future_group);
        if(futureGroup.getVisibility() == View.VISIBLE) {
            futureGroup.setVisibility(View.GONE);
        }

        pastGroup.setVisibility(View.VISIBLE);
    }

    public void setSelectionListener(CalendarSelectionListener listener) {
        selectionListener = listener;
    }

    // Maps the panel state, source and toggle direction to a report event id.
    public void logAction(int source, boolean checked) {
        // Example: collapsed with source 1 and checked true leaves event 1. Collapsed with source
        // 2 and unchecked gives 4. Expanded gives 5 or 6 whatever the source.
        int event = 1;
        if(isExpanded) {
            if(checked) {
                event = 5;
            } else {
                event = 6;
            }
        } else if(source == 1) {
            if(!checked) {
                event = 2;
            }
        } else if(source == 2) {
            if(checked) {
                event = 3;
            } else {
                event = 4;
            }
        } else {
            event = 0;
        }

        EventReporter.report(event);
    }

    /**
     * Uses AgeVerifier.isAdult, not isAdultAge(ageYears). Unlike updateTabVisibility, it hides the
     * strip for non-adults even when ageYears is 0.
     */
    @Override
    public void onChanged() {
        boolean adult = AgeVerifier.isAdult();
        if(adult != isAdult) {
            isAdult = adult;
            int visibility;
            if(isAdult) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            tabContainer.setVisibility(visibility);
            // Rebuilds the pages and returns to page 0 without animation, so a removed second page
            // is never left selected.
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0, false);
        }
        // Reloads only while collapsed. An expanded panel keeps its current view until the next
        // refresh.
        if (!isExpanded) {
            refresh();
        }
    }
}
