/*
 * Shows the home "today" screen and redraws it from the stored calendar data for the selected
 * date. onCreateView inflates the layout only once and keeps rootView, bindViews caches its views
 * and attaches listener objects built with this fragment, and refreshView reloads selectedDate and
 * dayInfo and then sets the score ring, the day counter, the star bars, the stats, the tips, the
 * sponsor block, the wizard cards, the guide overlay and the alert card. A full refresh (flag
 * true) runs only when the view is first built; later refreshes from onActivityResult and
 * onFragmentSelected pass false, which skips adding cards, fetching recommendations and the
 * notification tip. Dialogs, the day picker and the launch helpers read dayInfo, so
 * loadCalendarData must have run first. The package-visible flags and the guide-spot fields are
 * state shared with those listener objects.
 */
package com.garbenia.moon.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.kinfoc.InfocReporter;
import com.cm.wizard.WizardDataManager;
import com.cm.wizard.WizardItem;
import com.mivevel.guide.GuideAcitivty;
import com.keniu.security.util.AlertDialogBuilder;
import com.keniu.security.util.DimensionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.MainBaseFragment;
import com.garbenia.moon.R;
import com.garbenia.moon.activity.RatingActivity;
import com.garbenia.moon.activity.TodatyTipsActivity;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.DayStatus;
import com.garbenia.moon.cache.GrowthTables;
import com.garbenia.moon.lock.SettingsHelper;
import com.garbenia.moon.netcontrol.NetControlConfig;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.sync.ApiClient;
import com.garbenia.moon.sync.MarkerIcons;
import com.garbenia.moon.sync.SyncState;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.calendar.DateWheelAdapter;
import com.garbenia.moon.ui.calendar.header.CalendarHeader;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.wheelview.WheelView;
import com.garbenia.moon.widget.ClipCircleBgView;
import com.garbenia.moon.widget.ObservableScrollView;
import com.garbenia.moon.widget.OnScrollChangedListener;
import com.garbenia.moon.widget.RingProgressBar;
import com.garbenia.moon.widget.StarProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * getDate hands the base class's selected date to DateProvider callers, and onDateChanged ignores
 * the callback, so date changes reach this screen only through refreshView.
 */
public class TodayFragment extends MainBaseFragment implements DateProvider {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Both stay null when the fragment has no arguments bundle.
     */
    private String paramOne;
    private String paramTwo;
    /**
     * Receives the Uri passed to onPicked; onDetach clears it, so picks that arrive after
     * detaching are dropped.
     */
    private UriCallback callback;
    /**
     * Set once in onCreate and read in refreshView as one gate on the backup banner; loadSponsorAd
     * runs its own check each time instead.
     */
    private boolean hasPlayServices;
    /**
     * Read in onCreateView before markFirstShow runs. It gates both the alert card and the backup
     * banner.
     */
    private boolean isFirstLaunch;
    private View rootView;
    private TextView dayNumberText;
    private TextView dayCountText;
    private LinearLayout headerLayout;
    private LinearLayout cardContainer;
    private View sponsorView;
    /**
     * Keeps the bmagic_home_sp_sh report to at most one per fragment instance, although
     * loadSponsorAd runs on every refresh.
     */
    private boolean sponsorShown;
    private TextView periodLabel;
    private View statusView;
    private TextView unitLabel;
    View moreView;
    View infoView;
    private ViewGroup pulseContainer;
    private StarProgressBar starBarFirst;
    private StarProgressBar starBarSecond;
    private StarProgressBar starBarThird;
    private StarProgressBar starBarFourth;
    private ViewGroup ringContainer;
    private TextView summaryText;
    private RingProgressBar ringProgress;
    private TextView ringValue;
    private View normalGroup;
    private View periodGroup;
    private TextView statValueOne;
    private TextView statValueTwo;
    private TextView statValueThree;
    private TextView statValueFour;
    private TextView nextDateText;
    private TextView prevDateText;
    private View tipsGroup;
    TextView subtitleText;
    private ViewStub stubFooter;
    private ViewStub stubHint;
    private ViewStub stubTips;
    private View loadingView;
    /**
     * Four stat tab icons. refreshView picks which ones are visible from AgeVerifier.isAdult().
     */
    private View tabViews[] = new View[4];
    RelativeLayout tipsLayoutA;
    RelativeLayout tipsLayoutB;
    View tipViewA;
    View tipViewB;
    View closeView;
    View footerView;
    View inflatedTips;
    View hintView;
    View tipsClose;
    View hintClose;
    ObservableScrollView scrollView;
    View bottomBar;
    View guideRoot;
    ClipCircleBgView guideCircleA;
    ClipCircleBgView guideCircleB;
    ClipCircleBgView guideCircleC;
    TextView guideText;
    private View guideSpot;
    View guideTargetA;
    View guideTargetB;
    View guideTargetC;
    View guideTargetD;
    View footerButtonA;
    View footerButtonB;
    Button actionButton;
    TextView actionText;
    View tipsCard;
    View bottomCard;
    private ImageView logoView;
    /**
     * One shared formatter for all instances; SimpleDateFormat keeps mutable state, so it must
     * only be used from one thread.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "dd/MM/yyyy");
    static final int CARD_SPAN = 2;
    static final int MODE_DEFAULT = 1;
    /**
     * Values of selectedChoice. showDayPicker stores SELECT_FIRST when only the start chip is
     * enabled and SELECT_SECOND when only the end chip is.
     */
    private static final int SELECT_FIRST = 1;
    private static final int SELECT_SECOND = 2;
    private static final int SELECT_NONE = 0;
    public static final int SELECT_DEFAULT = SELECT_FIRST;
    /**
     * Built in bindViews and shared by tipsCard and bottomCard.
     */
    View.OnClickListener cardClickHandler;
    /**
     * Both are set by loadCalendarData. Most methods below dereference dayInfo, so they need
     * refreshView to have run at least once.
     */
    Date selectedDate;
    DayRecord dayInfo;
    /**
     * Each listener gets this fragment at field initialization, and one instance is shared by
     * every view wired to it in bindViews or the stub inflaters.
     */
    private OnScrollChangedListener scrollListener = new ScrollStateListener(
            this);
    private View.OnClickListener footerClickListener = new GuideClickListener(
            this);
    private View.OnClickListener clickListener = new HomeClickListener(this);
    private View.OnClickListener tipsClickListener = new BackupClickListener(
            this);
    private View.OnClickListener hintClickListener = new FeedbackClickListener(
            this);
    private View.OnClickListener cardClickListener = new WizardClickListener(
            this);
    /**
     * Created lazily in refreshView and kept for the life of the fragment, because it needs
     * rootView.
     */
    TipManager hintPopup = null;
    /**
     * consumesBackPress reads guideShown; onDestroy reads scrolled and scrolledToEnd;
     * updateButtons reads isWarning to choose a label; showDayPicker raises dialogShowing; while
     * updating is true, updateStatusText does nothing.
     */
    boolean guideShown;
    boolean scrolled = false;
    boolean scrolledToEnd = false;
    boolean isWarning = false;
    boolean dialogShowing = false;
    boolean updating = false;

    /**
     * Both values are read back under ARG_PARAM1 and ARG_PARAM2 in onCreate(Bundle), when getArguments() is
     * non-null.
     */
    public static TodayFragment newInstance(String paramOne, String paramTwo) {
        TodayFragment fragment = new TodayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, paramOne);
        args.putString(ARG_PARAM2, paramTwo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Attached to the app_bar view in onCreateView and bound to each new dayInfo in
     * loadCalendarData.
     */
    private CalendarHeader calendarHelper = new CalendarHeader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
        // True only when this call returns 0. The value is cached once per onCreate(Bundle) call.
        hasPlayServices = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The first-show state is read before markFirstShow records this display, so isFirstLaunch
        // describes the state before this call.
        isFirstLaunch = AppPrefs.getInstance().isFirstShow(
                TodayFragment.class.getName());
        AppPrefs.getInstance().markFirstShow(TodayFragment.class.getName());
        // The layout is inflated and wired only once per fragment instance. Later view recreations
        // reuse rootView and run only a partial refresh, which keeps cards already added to
        // cardContainer.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            // The header gets the app_bar before bindViews gives that same view the shared click
            // listener.
            calendarHelper.attach(getActivity(), rootView.findViewById(R.id.app_bar));
            bindViews();
            refreshView(true);
        } else {
            refreshView(false);
        }

        return rootView;
    }

    private void bindViews() {
        actionText = (TextView) rootView
            .findViewById(R.id.lock_show_recomment_text);
        
        actionButton = (Button) rootView
                         .findViewById(R.id.lock_show_recomment_btn);
        subtitleText = (TextView) rootView
                .findViewById(R.id.home_subtitle);
        logoView = (ImageView) rootView.findViewById(R.id.home_logo);
        dayNumberText = (TextView) rootView.findViewById(R.id.period_day_number);
        dayCountText = (TextView) rootView.findViewById(R.id.period_day_count);
        unitLabel = (TextView) rootView.findViewById(R.id.period_unit_label);
        periodLabel = (TextView) rootView.findViewById(R.id.period_status_label);
        statusView = rootView.findViewById(R.id.status);
        normalGroup = rootView.findViewById(R.id.normal_group);
        periodGroup = rootView.findViewById(R.id.period_group);
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollView);

        // One HomeClickListener instance handles all of these views, including the app bar, both
        // tips layouts and the alert card's close button.
        moreView = rootView.findViewById(R.id.period_more);
        infoView = rootView.findViewById(R.id.period_info);
        infoView.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
        actionText.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        subtitleText.setOnClickListener(clickListener);
        bottomBar = rootView.findViewById(R.id.current_progress);
        bottomBar.setOnClickListener(clickListener);
        pulseContainer = (ViewGroup) rootView.findViewById(R.id.pulse_container);
        // The pulse container and the ring container each get their own listener instance rather
        // than the shared one.
        pulseContainer
                .setOnClickListener(new TodayRateClickListener(this));
        tipsGroup = rootView.findViewById(R.id.tips_group);
        ringProgress = (RingProgressBar) rootView.findViewById(R.id.ring_progress);
        ringValue = (TextView) rootView.findViewById(R.id.ring_value);
        starBarFirst = (StarProgressBar) rootView.findViewById(R.id.star_a);
        starBarSecond = (StarProgressBar) rootView.findViewById(R.id.star_b);
        starBarThird = (StarProgressBar) rootView.findViewById(R.id.star_c);
        starBarFourth = (StarProgressBar) rootView.findViewById(R.id.star_d);
        summaryText = (TextView) rootView.findViewById(R.id.summary_text);
        ringContainer = (ViewGroup) rootView.findViewById(R.id.ring_container);
        ringContainer
                .setOnClickListener(new StoreClickListener(this));
        statValueOne = (TextView) rootView.findViewById(R.id.stat_value_a);
        statValueTwo = (TextView) rootView.findViewById(R.id.stat_value_b);
        statValueThree = (TextView) rootView.findViewById(R.id.stat_value_c);
        statValueFour = (TextView) rootView.findViewById(R.id.stat_value_d);
        tipsLayoutA = (RelativeLayout) rootView.findViewById(R.id.tips_layout_a);
        tipsLayoutB = (RelativeLayout) rootView.findViewById(R.id.tips_layout_b);
        tipViewB = rootView.findViewById(R.id.tips_b);
        tipViewA = rootView.findViewById(R.id.tips_a);
        tabViews[0] = rootView.findViewById(R.id.stat_tab_icon_a);
        tabViews[1] = rootView.findViewById(R.id.stat_tab_icon_b);
        tabViews[2] = rootView.findViewById(R.id.stat_tab_icon_c);
        tabViews[3] = rootView.findViewById(R.id.stat_tab_icon_d);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_cotainer);
        cardContainer = (LinearLayout) rootView.findViewById(R.id.card_container);
        // alertCard is looked up before its close button, which is searched inside it.
        alertCard = rootView.findViewById(R.id.alert_google_account);
        closeView = alertCard.findViewById(R.id.btn_close);
        closeView.setOnClickListener(clickListener);
        alertCard.setOnClickListener(clickListener);
        sponsorView = rootView.findViewById(R.id.home_recommend);
        nextDateText = (TextView) rootView.findViewById(R.id.ovulation_date_text);
        prevDateText = (TextView) rootView.findViewById(R.id.fertility_date_text);
        guideRoot = rootView.findViewById(R.id.home_guide_layer);
        tipsCard = rootView.findViewById(R.id.background_tips_item);
        bottomCard = rootView.findViewById(R.id.card_bottom);

        // A single handler object, also kept in a field, serves both the tips card and the bottom
        // card.
        cardClickHandler = new CalRecordClickListener(this);
        tipsCard.setOnClickListener(cardClickHandler);
        bottomCard.setOnClickListener(cardClickHandler);

        rootView.findViewById(R.id.app_bar).setOnClickListener(clickListener);
        tipsLayoutB.setOnClickListener(clickListener);
        tipsLayoutA.setOnClickListener(clickListener);

        tipViewA.setOnClickListener(clickListener);
        tipViewB.setOnClickListener(clickListener);

        scrollView.setOnScrollListener(scrollListener);

        // The stubs stay unmounted until inflateFooterView, inflateHintView or inflateBannerView
        // needs them. A ViewStub can be inflated only once, which is why those methods check their
        // field for null.
        stubFooter = (ViewStub) rootView.findViewById(R.id.home_maincard_footer);
        stubHint = (ViewStub) rootView.findViewById(R.id.home_maincard_hint);
        stubTips = (ViewStub) rootView.findViewById(R.id.home_maincard_tips);

        loadingView = rootView.findViewById(R.id.ring_loading);
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a thread that has one,
     * normally the main thread. It posts the runnable with the view and this fragment after 1000
     * ms.
     */
    void scheduleHide(final View view) {
        Handler handler = new Handler();
        handler.postDelayed(new HideViewRunnable(this, view), 1000);
    }

    void collapseView(final View ring) {
        // Clearing the listener before cancel stops an earlier property animation's end callback
        // from firing when it is cancelled.
        ring.animate().setListener(null);
        ring.animate().cancel();
        // The starting height goes to the update listener. For example, a view measured at 240 px
        // animates from 240 to 0 over ValueAnimator's default duration; a view never measured
        // starts at 0.
        final int origin = ring.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(ring.getMeasuredHeight(),
                0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new HideViewAnimatorListener(this, ring));
        animator.addUpdateListener(new AlphaHeightUpdateListener(this, ring,
                origin));
        animator.start();
    }

    /**
     * Uses the app name as the title and the given text as the message. Only the OK listener
     * receives idx_dayInfo; Cancel gets a listener that holds only the fragment.
     */
    void showDialog(String res, final int idx_dayInfo) {
        FragmentActivity activity = getActivity();
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(res);
        dialog.setNegativeButton(R.string.lock_btn_cancel,
                new EmptyClickListener(this));
        dialog.setPositiveButton(R.string.lock_btn_ok,
                new TodayDialogOkListener(this, idx_dayInfo));
        dialog.show(true);
    }

    /**
     * Resolves the string through the hosting activity, so the fragment must be attached when this
     * is called.
     */
    void showDialogRes(int resId, int idx) {
        showDialog(getActivity().getString(resId), idx);
    }

    // Date on which the current or last period began, or null when it is unknown.
    final Date computeStartDate() {
        Date startDate;
        // In a period: the date is dayIndex - 1 days before selectedDate, so dayIndex 10 gives 9
        // days back and dayIndex 1 gives selectedDate itself. Otherwise the record periodOffset
        // days back is looked up, and the date lies its dayIndex - 1 days before that record. A
        // negative periodOffset yields null. This needs loadCalendarData to have set dayInfo and
        // selectedDate.
        if (dayInfo.isPeriod()) {
            startDate = DateUtils.addDays(selectedDate,
                    0 - ((int) dayInfo.getPhaseIndex() - 1));
        } else {
            long periodOffset = dayInfo.getPeriodOffset();
            if (periodOffset >= 0L) {
                // The earlier day's record is rebuilt so that its own phase index gives the start.
                // For example, periodOffset 20 and a phase index of 3 on that day give
                // selectedDate minus 20, then minus 2 more: 22 days back.
                DayRecord day = DayRecord.fromDate(DateUtils.addDays(
                        selectedDate, 0 - (int) periodOffset));
                startDate = DateUtils.addDays(day.getDate(),
                        0 - ((int) day.getPhaseIndex() - 1));
            } else {
                startDate = null;
            }
        }
        return startDate;
    }

    /**
     * The selection is stored as a Boolean tag for canSelectTab. Selected chips use 16sp text
     * and normal chips use 14sp.
     */
    private void setChipSelected(TextView view, boolean selected) {
        if (selected) {
            view.setBackgroundResource(R.drawable.chip_bg_selected);
            view.setTextColor(getResources().getColorStateList(
                    R.color.text_color_white));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            view.setBackgroundResource(R.drawable.chip_bg_normal);
            view.setTextColor(getResources().getColor(R.color.text_color_dark));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        view.setTag(selected);
    }

    /**
     * An untagged view counts as selectable; otherwise the Boolean stored by setChipSelected is
     * returned. Any other tag type would fail the cast.
     */
    boolean canSelectTab(TextView view) {
        Object tag = view.getTag();
        if (tag == null) {
            return true;
        }
        return ((Boolean) tag).booleanValue();
    }

    /**
     * The parameter hides the statusView field, so this changes whatever view is passed in. It
     * sets the label of its R.id.text child and makes the view visible.
     */
    void toggleButton(View statusView, boolean isStart) {
        ((TextView) statusView.findViewById(R.id.text)).setText(isStart ? R.string.home_status_start
                : R.string.home_status_end);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * style is passed on to the Cancel, Undo and dismiss listeners. Each chip is enabled when
     * either of its two isChangeAllowed variants holds; if neither chip qualifies, the end chip is
     * forced on, so at least one is always enabled.
     */
    void showDayPicker(int style) {
        boolean isStart = false;
        boolean isEnd = false;
        FragmentActivity activity = getActivity();
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout view = (RelativeLayout) inflater.inflate(
                R.layout.period_date_pick_dialog, null);
        dialogShowing = true;
        final View okButton = view.findViewById(R.id.confirm);
        okButton.setOnClickListener(new HideViewListener(this, okButton));
        final TextView startChip = (TextView) view.findViewById(R.id.start);
        isStart = dayInfo.isChangeAllowed(true, true)
                || dayInfo.isChangeAllowed(true, false);
        setChipSelected(startChip, isStart);
        final TextView endChip = (TextView) view.findViewById(R.id.end);
        isEnd = dayInfo.isChangeAllowed(false, true)
                || dayInfo.isChangeAllowed(false, false);
        if (!isStart && !isEnd) {
            isEnd = true;
        }
        setChipSelected(endChip, isEnd);
        // selectedChoice changes only when exactly one chip is enabled. For example, start allowed
        // and end not gives the start chip selected and the value 1. With both enabled, the
        // earlier value stays.
        if (isStart && !isEnd) {
            startChip.setSelected(true);
            selectedChoice = SELECT_FIRST;
        } else if (!isStart && isEnd) {
            endChip.setSelected(true);
            selectedChoice = SELECT_SECOND;
        }
        TodayTabSwitchListener listener = new TodayTabSwitchListener(
                this, startChip, endChip, okButton);
        startChip.setOnClickListener(listener);
        endChip.setOnClickListener(listener);
        dialog.setView(view);
        dialog.setFillWidth(true);
        WheelView wheel = (WheelView) view.findViewById(R.id.wheel);
        // The wheel's dates come from the base class's selected date and start on the adapter's
        // last entry.
        DateWheelAdapter adapter = new DateWheelAdapter(activity, getSelectedDate());
        wheel.setAdapter(adapter);
        wheel.setCurrentItem(adapter.getItemCount() - 1);
        dialog.setNegativeButton(R.string.lock_btn_cancel, new MoreDismissListener(
                this, style));
        dialog.setPositiveButton(R.string.snackbar_undo, new WheelDateClickListener(this, wheel, style));
        // The dismiss listener is attached to the dialog that show returns, so it also runs after
        // either button closes the dialog.
        dialog.show(true).setOnDismissListener(new HomeMoreDismissListener(this, style));
    }

    /**
     * Every refresh calls this first; it replaces selectedDate and dayInfo and rebinds the
     * calendar header to the new record.
     */
    final void loadCalendarData() {
        selectedDate = getSelectedDate();
        dayInfo = DayRecord.fromDate(selectedDate);
        calendarHelper.bindDay(dayInfo);
    }

    /**
     * Raises updating, which makes updateStatusText skip its work. The logo starts transparent at
     * 3x scale and, after a 400 ms delay, animates to full size and opacity. Any earlier animation
     * and its listener are removed first, so their end callback cannot run.
     */
    void playIntroAnimation(boolean expand) {
        updating = true;
        logoView.animate().setListener(null);
        logoView.animate().cancel();
        logoView.setVisibility(View.VISIBLE);
        logoView.setAlpha(0.0F);
        logoView.setScaleX(3.0F);
        logoView.setScaleY(3.0F);
        logoView.animate().setListener(
                new ScaleInAnimationListener(this, logoView, expand));
        logoView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F)
                .setStartDelay(400).start();
    }

    /**
     * Each stub is inflated once; later calls reuse the views stored in the fields.
     */
    private void inflateHintView() {
        if (hintView == null) {
            hintView = stubHint.inflate();
            hintClose = hintView
                    .findViewById(R.id.btn_hint_close);
            hintView.setOnClickListener(hintClickListener);
            hintClose.setOnClickListener(hintClickListener);
        }
    }

    private void inflateBannerView() {
        // Here the inflated root itself is kept in tipsClose, and that field is the one the null
        // check tests.
        if (tipsClose == null) {
            tipsClose = stubTips.inflate();
            inflatedTips = tipsClose.findViewById(R.id.tips_content);
            tipsClose.setOnClickListener(tipsClickListener);
            inflatedTips.setOnClickListener(tipsClickListener);
        }
    }

    private void inflateFooterView() {
        if (footerView == null) {
            footerView = stubFooter.inflate();
            footerButtonA = footerView
                    .findViewById(R.id.home_tutorial_a);
            footerButtonB = footerView
                    .findViewById(R.id.home_tutorial_b);
            footerView.setOnClickListener(footerClickListener);
            footerButtonB.setOnClickListener(footerClickListener);
            footerButtonA.setOnClickListener(footerClickListener);
        }
    }

    void updateButtons(boolean flag) {
        // A true flag shows only the subtitle, and false shows the action text and button.
        actionText.setVisibility(flag ? View.GONE : View.VISIBLE);
        actionButton.setVisibility(flag ? View.GONE : View.VISIBLE);
        subtitleText.setVisibility(!flag ? View.GONE : View.VISIBLE);
        if (flag) {
            subtitleText.setText(R.string.home_recommend_subtitle);
        }
        // The layout and background below apply only when the action text is shown, that is, when
        // flag is false.
        if (actionText.getVisibility() == View.VISIBLE) {
            // On first input the button is hidden and the text takes full width with the choice
            // background. Its label then replaces whatever text the caller set, chosen by
            // isWarning. Otherwise the text is 200 dp wide.
            if (AppPrefs.getInstance().isFirstInputPeriod()) {
                android.widget.RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                
                actionButton.setVisibility(View.GONE);
                actionText.setLayoutParams(layoutparams);
                if (!isWarning) {
                    actionText
                    .setText(R.string.home_button_subtitle);
                } else {
                    actionText
                    .setText(R.string.home_button_subtitle_o);
                }
                
                actionText
                        .setBackgroundResource(R.drawable.button_bg_choice);
            } else {
                android.widget.RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(
                        DimensionUtils.dpToPx(200F),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                actionText.setLayoutParams(layoutparams1);
                actionText
                        .setBackgroundResource(R.drawable.lock_button_bg);
            }
        }
    }

    void updateStatusText(boolean flag) {
        if (!updating) {
            // Without an open period and before quick setup is done, only the subtitle shows. The
            // text at 540 is set after updateButtons, so it replaces the subtitle set inside it.
            boolean hasPeriod = DataManager.getInstance().hasOpenPeriod();
            boolean quickSettingDone = AppPrefs.getInstance().isQuickSettingDone();
            if (!hasPeriod && !quickSettingDone) {
                updateButtons(true);
                subtitleText.setText(R.string.home_show_recomment_text);
            } else {
                // The checks run in order: first the start change with the true/true variant, then
                // with true/false, and after that the marked-day logic. Each warning text is set
                // before updateButtons(false), so on first input updateButtons' own label wins.
                if (dayInfo.isChangeAllowed(true, true)) {
                    
                    actionText.setText(R.string.home_warning_net_neat);
                    isWarning = false;
                    updateButtons(false);
                } else if (dayInfo.isChangeAllowed(true, false)) {
                    updateButtons(true);
                } else {
                    // Record of the day lying the status' offset in days before this one.
                    DayRecord record = DayRecord
                            .fromMillis(dayInfo
                                    .getDate()
                                    .getTime()
                                    - dayInfo
                                            .getStatus().daysSincePeriod
                                    * 60L
                                    * 60L * 24L
                                    * 1000L);
                    // The record above steps back offsetDays times 86,400,000 ms, so an offset of
                    // 2 moves 172,800,000 ms back. Only the branch outside a period reads it. The
                    // period branch checks dayInfo itself.
                    if (dayInfo.isPeriod()) {
                        if (!dayInfo.isMarked()) {
                            actionText.setText(R.string.home_warning_net_pregnancy);
                            isWarning = true;
                            updateButtons(false);
                        } else {
                            updateButtons(true);
                        }
                    } else {
                        if (!record.isMarked()) {
                            updateButtons(true);
                        } else {
                            actionText.setText(R.string.home_warning_net_pregnancy);
                            isWarning = true;
                            updateButtons(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only with an open period and when either end-change variant is allowed for the current
     * dayInfo.
     */
    final boolean isPeriodActive() {
        return (DataManager.getInstance().hasOpenPeriod())
                && (dayInfo.isChangeAllowed(false, true) || dayInfo
                        .isChangeAllowed(false, false));
    }

    void refreshView(boolean flag) {
        // Reloading first means every value below reflects the base class's current selected date.
        loadCalendarData();
        calendarHelper.refresh(flag);
        boolean hasPeriod = DataManager.getInstance().hasOpenPeriod();
        // Without an open period the ring and its label show 0 whatever the computed score is; for
        // example, a score of 73 shows as 0.
        int score = dayInfo.getInsight().computeScore();
        if (!hasPeriod) {
            score = 0;
        }
        ringProgress.setProgress(score);
        // The defaults assume an open period: loading indicator on, period group shown, normal
        // group hidden. The no-period branch reverses all of these.
        loadingView.setVisibility(View.VISIBLE);
        ringValue.setText((new StringBuilder("")).append(score).toString());
        periodLabel.setVisibility(View.GONE);
        periodGroup.setVisibility(View.VISIBLE);
        normalGroup.setVisibility(View.GONE);
        // Runs before the branches below, which never touch the action or subtitle views.
        updateStatusText(flag);
        if (!hasPeriod) {
            loadingView.setVisibility(View.GONE);
            periodLabel.setVisibility(View.VISIBLE);
            if (AppPrefs.getInstance().isQuickSettingDone()) {
                periodLabel.setText(R.string.net_neat_updated);
            }
            periodGroup.setVisibility(View.GONE);
            normalGroup.setVisibility(View.VISIBLE);
        } else if (dayInfo.isFertile()) {
            long pregnancyDays = dayInfo.getPhaseIndex();
            dayCountText.setText((new StringBuilder("")).append(pregnancyDays)
                    .toString());
            dayNumberText.setText(R.string.home_pregnant_day);
            if (pregnancyDays > 1L) {
                unitLabel.setText(R.string.home_day);
            } else {
                unitLabel.setText(R.string.home_day_singular);
            }
        } else if (dayInfo.isInInterval()) {
            long intervalDays = dayInfo.getPhaseIndex();
            dayCountText.setText((new StringBuilder("")).append(intervalDays)
                    .toString());
            dayNumberText.setText(R.string.home_interval_day);
            if (intervalDays > 1L) {
                unitLabel.setText(R.string.home_day);
            } else {
                unitLabel.setText(R.string.home_day_singular);
            }
        } else {
            // A missing status shows -1 with the singular unit.
            DayStatus dayStatus = dayInfo.getStatus();
            long len1 = dayStatus != null ? dayStatus.periodDay : -1L;
            long len2 = dayStatus != null ? dayStatus.periodLength : -1L;
            // A positive maximum caps the shown length.
            if (len1 > len2 && len2 > 0L) {
                len1 = len2;
            }
            // For example, periodDay 9 with periodLength 7 shows 7 with the plural unit; with
            // periodLength 0 the cap is skipped and 9 is shown.
            dayCountText
                    .setText((new StringBuilder("")).append(len1).toString());
            dayNumberText.setText(R.string.home_period_day);
            if (len1 > 1L) {
                unitLabel.setText(R.string.home_day);
            } else {
                unitLabel.setText(R.string.home_day_singular);
            }
        }
        if (hintPopup == null) {
            hintPopup = new TipManager(
                    this, rootView);
        }
        // Only a full refresh passes the launch intent's extra_notify_type (0 when absent) to the
        // tip manager; partial refreshes ask for no notification tip.
        if (flag) {
            FragmentActivity activity = getActivity();
            Intent intent = activity.getIntent();
            int notifyType = intent.getIntExtra("extra_notify_type", 0);
            hintPopup.showTip(true, notifyType);
        } else {
            hintPopup.showTip(false, 0);
        }
        // When an open period exists, both indices must be valid for growthStats, and the row must
        // hold at least four values. styles[0] also indexes phaseSummaryIds.
        int styles[] = dayInfo.getPhaseDisplay();
        if (hasPeriod) {
            int allProgress[] = GrowthTables.growthStats[styles[0]][styles[1]];
            starBarFirst.setProgress(allProgress[0]);
            starBarSecond.setProgress(allProgress[1]);
            starBarThird.setProgress(allProgress[2]);
            starBarFourth.setProgress(allProgress[3]);
        } else {
            starBarFirst.setProgress(0);
            starBarSecond.setProgress(0);
            starBarThird.setProgress(0);
            starBarFourth.setProgress(0);
        }
        statValueOne.setText((new StringBuilder(""))
                .append(dayInfo.getOverallProgress()).toString());
        statValueTwo.setText((new StringBuilder(""))
                .append(dayInfo.getFlagPercent()).toString());
        // An adult sees tabs b and c, with tipsLayoutB at exactly 100 percent and tipsLayoutA
        // otherwise. Anyone else sees tabs a, b and d and neither tips layout.
        int progressValue = dayInfo.getFlagPercent();
        if (AgeVerifier.isAdult()) {
            tabViews[0].setVisibility(View.GONE);
            tabViews[1].setVisibility(View.VISIBLE);
            tabViews[2].setVisibility(View.VISIBLE);
            tabViews[3].setVisibility(View.GONE);
            if (progressValue == 100) {
                tipsLayoutA.setVisibility(View.GONE);
                tipsLayoutB.setVisibility(View.VISIBLE);
            } else {
                tipsLayoutB.setVisibility(View.GONE);
                tipsLayoutA.setVisibility(View.VISIBLE);
            }
        } else {
            tabViews[0].setVisibility(View.VISIBLE);
            tabViews[1].setVisibility(View.VISIBLE);
            tabViews[2].setVisibility(View.GONE);
            tabViews[3].setVisibility(View.VISIBLE);
            tipsLayoutB.setVisibility(View.GONE);
            tipsLayoutA.setVisibility(View.GONE);
        }
        statValueFour.setText((new StringBuilder("")).append(
                dayInfo.countLoggedDaysThisWeek()).toString());
        if (hasPeriod) {
            tipsGroup.setVisibility(View.VISIBLE);
            String summary = getString(GrowthTables.phaseSummaryIds[styles[0]]);
            
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    summary);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // Bold the part before the ASCII or full-width colon.
            int pos = summary.indexOf(":");
            if (pos < 0) {
                pos = summary.indexOf("\uFF1A");
            }
            // The summary string must contain one of the two colons, because pos becomes the span
            // end.
            ssb.setSpan(span, 0, pos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            summaryText.setText(ssb);
        } else {
            tipsGroup.setVisibility(View.GONE);
        }
        // Only the full refresh adds cards. rootView is reused across refreshes, so adding them
        // again would stack duplicates in cardContainer.
        if (flag) {
            addCards();
        }
        loadSponsorAd(flag);

        // A language of "zh", compared without case, uses the pattern with the 日 suffix; all
        // others use month and day alone. The fertile date goes to prevDateText and the ovulation
        // date to nextDateText, and a null date leaves its old text.
        SimpleDateFormat dateFormat = BloodMagicApplication.getLocale().getLanguage()
                .compareToIgnoreCase("zh") == 0 ? new SimpleDateFormat("MMMdd日",
                BloodMagicApplication.getLocale()) : new SimpleDateFormat("MMMdd",
                BloodMagicApplication.getLocale());
        Date date = getPrimaryDate();
        if (date != null)
            prevDateText.setText(dateFormat.format(date));
        date = this.getSecondaryDate();
        if (date != null)
            nextDateText.setText(dateFormat.format(date));

        // Either the app bar or the tips card is shown, never both. Only the tips-card path tries
        // the one-time guide overlay.
        if (NetControlConfig.getInstance().isNewRecordEnabled()) {
            rootView.findViewById(R.id.app_bar).setVisibility(
                    View.VISIBLE);
            tipsCard.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.app_bar).setVisibility(
                    View.GONE);
            tipsCard.setVisibility(View.VISIBLE);
            setupGuideOverlay(flag);
        }
        // The card appears only on a first launch, before dismissal, with no app lock and a
        // non-empty stored account. showHomeBanner then makes onDestroy() report it. When the outer test
        // passes but the inner one fails, visibility is left unchanged.
        if (!AppPrefs.getInstance().isAppLockAdviceClicked() && isFirstLaunch) {
            if (AppPrefs.getInstance().getAppLockType() == SettingsHelper.LOCK_NONE
                    && !TextUtils.isEmpty(AppPrefs.getInstance()
                            .getAppLockGoogleAccount())) {
                alertCard.setVisibility(View.VISIBLE);
                showHomeBanner = true;
            }
        } else {
            alertCard.setVisibility(View.GONE);
        }
        // The backup banner needs a full refresh, Play services found in onCreate, the advice not
        // yet clicked and a first launch.
        if (flag && hasPlayServices
                && !AppPrefs.getInstance().isAppBackupAdviceClicked()
                && isFirstLaunch) {
            inflateBannerView();
        }
    }

    /**
     * An offset of -1 means no date. Otherwise, for example, an offset of 5 gives selectedDate
     * plus 5 days.
     */
    private Date getSecondaryDate() {
        Date date = null;
        long days = dayInfo.getOvulationOffset();
        if (days != -1L) {
            date = DateUtils.addDays(selectedDate, (int) days);
        }
        return date;
    }

    /**
     * Same rule as getSecondaryDate, applied to the fertile offset.
     */
    private Date getPrimaryDate() {
        Date date = null;
        long days = dayInfo.getFertileOffset();
        if (days != -1L) {
            date = DateUtils.addDays(selectedDate, (int) days);
        }
        return date;
    }

    /**
     * Play services are checked again on every call. When the block shows, the stored SyncState is
     * drawn at once if there is one; only a full refresh also starts the async fetch with a
     * listener bound to this fragment.
     */
    private void loadSponsorAd(boolean flag) {
        boolean playServicesAvailable = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == 0;
        if (playServicesAvailable && AgeVerifier.isAdult()
                && NetControlConfig.getInstance().isSexMapEnabled()) {
            sponsorView.setVisibility(View.VISIBLE);

            ApiClient apiClient = new ApiClient(getActivity().getApplicationContext());
            SyncState state = apiClient.loadSyncState();
            if (state != null) {
                showSponsor(state);
            }

            if (flag) {
                apiClient
                        .fetchRecommendAsync(new ImageListenerAdapter(
                                this));
            }

            if (!sponsorShown) {
                this.sponsorShown = true;
                new InfocReporter("bmagic_home_sp_sh").report();
            }
        } else {
            sponsorView.setVisibility(View.GONE);
        }
    }

    /**
     * The icon comes from the state's position and the label from its count, both read from the
     * given state.
     */
    void showSponsor(SyncState state) {
        TextView countView = (TextView) sponsorView
                .findViewById(R.id.user_count);
        ImageView imageView = (ImageView) sponsorView.findViewById(R.id.recommend_icon);
        imageView.setImageResource(MarkerIcons.iconForLevel(state.position));
        countView.setText((new StringBuilder("")).append(state.count)
                .toString());
    }

    /**
     * Only items of show type 33 (big item), 32 (small item) and 31 (fitness item) get a card, and
     * other types are skipped. Each card is reported as bmagic_lb_sh with its content id, and the
     * do/while with break works as a plain while loop.
     */
    private void addCards() {
        ArrayList<WizardItem> items = new ArrayList<WizardItem>();
        items.addAll(WizardDataManager.getInstance().getItems(
                1, 0x98967f));
        Iterator<WizardItem> iterator = items.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            WizardItem wizardItem = iterator.next();
            if (wizardItem.getShowType() == 33) {
                View card = View.inflate(getActivity(),
                        R.layout.home_maincard_temp, null);
                View bar = View.inflate(getActivity(), R.layout.home_maincard_big_item,
                        null);
                // The card is added before bindCard because bindCard casts its layout params to
                // LinearLayout.LayoutParams. A view inflated with a null root has none until
                // cardContainer, a LinearLayout, gives it default ones.
                cardContainer.addView(card);
                bindCard(card, bar, wizardItem);
                ImageView imageView = (ImageView) bar.findViewById(R.id.icon);
                DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheOnDisk(true).build();
                com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(
                        DimensionUtils.dpToPx(70F),
                        DimensionUtils.dpToPx(70F));
                // The first image URL is loaded at 70 dp square with disk caching, so both image
                // types need at least one entry in getImgArray.
                String imageUrl = (String) wizardItem.getImgArray().get(0);
                ImageLoader.getInstance().loadImage(imageUrl, imageSize, options,
                        new ImageLoadListener(this, imageView));
                (new InfocReporter("bmagic_lb_sh"))
                        .put("b_id",
                                wizardItem.getContentId()).report();
                continue;
            }
            if (wizardItem.getShowType() == 32) {
                View card = View.inflate(getActivity(),
                        R.layout.home_maincard_temp, null);
                View bar = View.inflate(getActivity(),
                        R.layout.home_maincard_small_item, null);
                cardContainer.addView(card);
                bindCard(card, bar, wizardItem);
                ImageView imageView = (ImageView) bar.findViewById(R.id.icon);
                DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheOnDisk(true).build();
                com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(
                        DimensionUtils.dpToPx(70F),
                        DimensionUtils.dpToPx(70F));
                String imageUrl = (String) wizardItem.getImgArray().get(0);
                ImageLoader.getInstance().loadImage(imageUrl, imageSize, options,
                        new AvatarLoadListener(this, imageView));
                (new InfocReporter("bmagic_lb_sh"))
                        .put("b_id",
                                wizardItem.getContentId()).report();
                continue;
            }
            if (wizardItem.getShowType() == 31) {
                View card = View.inflate(getActivity(),
                        R.layout.home_maincard_temp, null);
                View bar = View.inflate(getActivity(),
                        R.layout.home_maincard_fitness_item, null);
                cardContainer.addView(card);
                bindCard(card, bar, wizardItem);
                (new InfocReporter("bmagic_lb_sh"))
                        .put("b_id",
                                wizardItem.getContentId()).report();
            }
        } while (true);
    }

    /**
     * Does nothing until the view exists. Codes 1, 5 and 6 run a partial refresh, and code 1 also
     * checks the guide. Codes 3 and 4 reload only the calendar header, and any other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (rootView != null) {
            if (requestCode == 1) {
                refreshView(false);
                openGuideIfNeeded();
            } else if (requestCode == 4) {
                calendarHelper.reload();
            } else if (requestCode == 3) {
                calendarHelper.reload();
            } else if (requestCode == 5) {
                refreshView(false);
            } else if (requestCode == 6) {
                refreshView(false);
            }
        }
    }

    /**
     * Opens the guide screen only while its shown flag is unset and a later period exists. The
     * new-task flag is added before starting it.
     */
    private void openGuideIfNeeded() {
        if (!AppPrefs.getInstance().isRateusGuideShowed() && DataManager.getInstance().hasLaterPeriod()) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, GuideAcitivty.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * card is the outer frame and card2 the item layout placed into its R.id.card group. The
     * WizardItem is tagged on both the frame and its date_range view, so the shared
     * cardClickListener gets the item from whichever view was clicked.
     */
    private void bindCard(final View card, View card2,
            final WizardItem wizardItem) {
        TextView title = (TextView) card2.findViewById(R.id.title);
        TextView subtitle = (TextView) card2.findViewById(R.id.subtitle);
        TextView tag = (TextView) card.findViewById(R.id.date_range);
        title.setText(wizardItem.getTitle());
        subtitle.setText(wizardItem.getDetail());
        ((ViewGroup) card.findViewById(R.id.card)).addView(card2);
        android.widget.LinearLayout.LayoutParams layout = (android.widget.LinearLayout.LayoutParams) card
                .getLayoutParams();
        // dpToPx converts 8 dp to pixels for the gap above each card after the first layout pass.
        layout.topMargin = DimensionUtils.dpToPx(8F);
        card.setLayoutParams(layout);
        card.setTag(wizardItem);
        card.setOnClickListener(cardClickListener);

        tag.setTag(wizardItem);
        tag.setOnClickListener(cardClickListener);
    }

    public void onPicked(Uri uri) {
        // Forwarded only while a callback is set. onDetach() clears it.
        if (callback != null) {
            callback.onPicked(uri);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * The day's Date goes into the intent as a Serializable extra under "Date"; openTips does the
     * same for the tips screen.
     */
    final void openRating() {
        Intent openRating = new Intent();
        openRating.setClass(getActivity(), RatingActivity.class);
        openRating.putExtra("Date", dayInfo.getDate());
        getActivity().startActivity(openRating);
    }

    final void openTips() {
        Intent openRating = new Intent();
        openRating.setClass(getActivity(), TodatyTipsActivity.class);
        openRating.putExtra("Date", dayInfo.getDate());
        getActivity().startActivity(openRating);
    }
    /**
     * Found in bindViews. refreshView shows or hides it, and HomeClickListener is attached to it
     * and its close button.
     */
    View alertCard;

    /**
     * Ignored before the view exists; otherwise a partial refresh picks up data changed while
     * another tab was showing.
     */
    @Override
    public void onFragmentSelected(Fragment fragment) {
        if (rootView != null) {
            refreshView(false);
        }
    }

    /**
     * Raised by refreshView when the alert card is shown; onDestroy reports it once.
     */
    private boolean showHomeBanner = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reports 1 when scrolledToEnd is set and 2 otherwise, as a string.
        if (scrolled) {
            int flag = scrolledToEnd ? 1 : 2;
            new InfocReporter("bmagic_up").put("bo", "" + flag).report();
        }

        if (showHomeBanner) {
            // Reported at most once, and only after refreshView has shown the alert card during
            // this instance.
            new InfocReporter("bmagic_home_pash").report();
        }
    }

    @Override
    public void onDateChanged(Fragment fragment, Date oldDate) {
    }

    @Override
    public Date getDate() {
        return super.getSelectedDate();
    }

    @Override
    public boolean consumesBackPress() {
        // Back is consumed only on tab 0 while the guide is shown; the guide animation is
        // restarted instead of leaving.
        if (super.getCurrentTab() == 0 && guideShown) {
            startPulse();
            return true;
        }
        return false;
    }

    /**
     * Keeps its value between pickers unless showDayPicker finds exactly one enabled chip.
     */
    int selectedChoice;

    private void setupGuideOverlay(boolean flag) {
        // The shown flag is set before the flag test, so the overlay is tried once across
        // launches. Only a full refresh looks up the guide views and click listener, but the
        // pre-draw listener is added either way.
        if (!AppPrefs.getInstance().isHomeGuideShown()) {
            AppPrefs.getInstance().setHomeGuideShown(true);
            if (flag) {
                guideCircleA = (ClipCircleBgView) guideRoot
                        .findViewById(R.id.circle_a);
                guideCircleB = (ClipCircleBgView) guideRoot
                        .findViewById(R.id.circle_b);
                guideCircleC = (ClipCircleBgView) guideRoot
                        .findViewById(R.id.circle_c);
                guideText = (TextView) guideRoot
                        .findViewById(R.id.guide_content);

                guideSpot = guideRoot.findViewById(R.id.circle_spot);

                guideTargetA = rootView
                        .findViewById(R.id.stat_label_a);
                guideTargetB = rootView
                        .findViewById(R.id.stat_label_b);
                guideTargetC = rootView
                        .findViewById(R.id.stat_label_c);
                guideTargetD = rootView
                        .findViewById(R.id.stat_label_d);
                guideRoot
                        .setOnClickListener(new RefreshClickListener(
                                this));
            }
            guideRoot
                    .getViewTreeObserver()
                    .addOnPreDrawListener(
                            new PreDrawLayoutListener(
                                    this));
        }
    }

    /**
     * spotPoints must be filled and spotIndex must be within its bounds before this runs.
     */
    final void updateSpotPosition() {
        android.graphics.Point spot = spotPoints[spotIndex];
        guideSpot.setTranslationX(spot.x);
        guideSpot.setTranslationY(spot.y);
    }

    /**
     * Removing before posting keeps at most one pending copy of the tick queued, so repeated back
     * presses do not stack ticks.
     */
    final void startPulse() {
        mainHandler.removeCallbacks(pulseRunnable);
        mainHandler.post(pulseRunnable);
    }
    
    /**
     * Created when the fragment is constructed, so it posts to that thread's Looper.
     */
    Handler mainHandler = new Handler();
    static final long ANIM_DELAY_MS = 1500L;
    
    Runnable pulseRunnable = new ProgressTickRunnable(
            this);
    
    android.graphics.Point spotPoints[];
    int spotIndex = 0;
    int spotCount = 0;
    /**
     * Resets the index to 0 and the count to the number of points, moves the spot to the first
     * point at once, and queues the next tick after ANIM_DELAY_MS (1500 ms), dropping any tick
     * that was pending.
     */
    final void restartPulse() {
        spotIndex = 0;
        spotCount = spotPoints.length;
        mainHandler.removeCallbacks(pulseRunnable);
        updateSpotPosition();
        mainHandler.postDelayed(pulseRunnable, ANIM_DELAY_MS);
    }
}
