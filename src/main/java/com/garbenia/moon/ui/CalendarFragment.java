/*
 * Shows a pager of month grids with weekday headers and a sliding-up panel that hosts a record
 * child fragment, and keeps the selected date in step across pages, the panel and the base
 * fragment. A date tapped here, or a date change reported by another fragment, goes through
 * updateSelection, which rebinds the affected day cells on every page or, while the panel is
 * expanded, only sets mNeedsRefresh. That flag, also set by the DataManager change callback, is
 * cleared when the fragment is selected or a page settles, by calling notifyDataSetChanged on
 * every grid. The root view is inflated once and reused across view recreations, so setup runs
 * only on the first onCreateView.
 */
package com.garbenia.moon.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevel.guide.GuideAcitivty;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.MainBaseFragment;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.ChangeListener;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.calendar.CalendarAdapter;
import com.garbenia.moon.ui.calendar.CalendarGridView;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.calendar.FixedSpeedScroller;
import com.garbenia.moon.utils.DeviceUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends MainBaseFragment implements ChangeListener
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These flags are package-private, so the listener and runnable classes in this package that
     * get this fragment in their constructors can read and set them.
     */
    boolean mTodayClicked = false;

    boolean mPreviousClicked = false;

    boolean mNextClicked = false;

    boolean mProgrammaticScroll = false;

    private AvatarUriListener mListener;

    private String mParam1;
    private String mParam2;
    private View mRootView = null;

    // -- panel
    private SlidingUpPanelLayout mSlidingPanel;

    /**
     * Found in the child fragment manager, or taken from ClaendarRecordFragment.instance, when the
     * view is first built.
     */
    ClaendarRecordFragment mRecordFragment;

    private SlidingUpPanelLayout.PanelSlideListener mPanelListener = new CalendarPanelListener(this);

    // calendar
    ViewPager mViewPager = null;
    TextView mMonthLabel = null;
    View mCalendarContainer = null;
    private View mTodayButton = null;
    TextView mTitleView = null;

    View mOverlayView = null;
    /**
     * Holds a time six seconds ahead while the overlay is shown and is reset to 0 when it is
     * hidden.
     */
    long mOverlayUntil = 0;

    /**
     * Set when the data has changed and the calendar pages need to be
     * refreshed the next time they are shown.
     */
    private boolean mNeedsRefresh = false;




    /**
     * Create a new instance of CalendarFragment
     */
    public CalendarFragment()
    {
    }

    /**
     * Added to the calendar container's view tree observer in onCreateView, after initPager has
     * looked up the container.
     */
    private ViewTreeObserver.OnPreDrawListener mPreDrawListener = new CalendarPreDrawListener(
            this);


    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CalendarFragment.
     */
    public static CalendarFragment newInstance(String param1, String param2)
    {
        // Both strings go into the arguments bundle, so they survive re-creation and are read back
        // in onCreate.
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Runs in onCreate, before any view exists, because it needs only the screen height and
        // dimension resources.
        computeRowHeight();
    }

    private View.OnClickListener mClickListener = new CalendarNavClickListener(
            this);

    private ViewPager.OnPageChangeListener mPageChangeListener = new CalendarPageChangeListener(
            this);

    /**
     * Pager position that shows the month of mBaseDate.
     */
    int mCenterPage = 120;
    /**
     * Starts equal to mCenterPage because the pager opens on the base month.
     */
    int mStartPage = mCenterPage;
    Date mBaseDate = null;

    private int mRowHeight = 0;

    /**
     * Set only when expandPanel actually requests a state change, so a call on an already expanded
     * panel leaves the earlier value.
     */
    int mExpandPosition = 0;

    public void expandPanel(int position)
    {
        if (mSlidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED)
        {
            mExpandPosition = position;
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Like mExpandPosition, this is changed only when collapsePanel really changes the state.
     */
    int mCollapsePosition = 0x0a;

    public void collapsePanel(int position)
    {
        if (mSlidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED)
        {
            mCollapsePosition = position;
            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public boolean isPanelExpanded()
    {
        return mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }


    private void bindClickListeners(View v)
    {
        // Previous, next and the today box share one click listener, which tells them apart by
        // view.
        View prev = v.findViewById(R.id.previous);
        prev.setOnClickListener(mClickListener);
        View next = v.findViewById(R.id.next);
        next.setOnClickListener(mClickListener);

        View today = v.findViewById(R.id.today_box);
        today.setOnClickListener(mClickListener);

        // The today box is looked up a second time so setTodayVisibility can toggle whether it is
        // clickable.
        mTodayButton = v.findViewById(R.id.today_box);
        mTitleView = (TextView) v.findViewById(R.id.today_number);

        mMonthLabel = (TextView) v.findViewById(R.id.month_year);
    }

    private void bindPanel(View v)
    {
        // Must run before setupRecordFragment, which installs the slide listener on this layout.
        mSlidingPanel = (SlidingUpPanelLayout) v
                .findViewById(R.id.sliding_layout);
    }

    private void initWeekHeader(View v)
    {
        // week header labels
        LinearLayout weekHeaders = (LinearLayout) v
                .findViewById(R.id.weekheaders);
        // Needs mBaseDate, so onCreateView must assign it before calling this method.
        Date weekDate = DateUtils.startOfWeek(mBaseDate);

        // The "E" pattern gives the short weekday name in the application locale, uppercased
        // below.
        SimpleDateFormat formatter = new SimpleDateFormat("E",
                BloodMagicApplication.getLocale());
        for (int i = 0; i < 7; i++)
        {
            View weekday = View.inflate(getActivity(),
                    R.layout.view_daily_record_calendar_header_item, null);
            TextView week_day_tv = (TextView) weekday.findViewById(R.id.week_day_tv);
            // The first and last header columns get record_color.
            if (i == 0 || i == 6)
                week_day_tv.setTextColor(getResources().getColor(R.color.record_color));
            week_day_tv.setText(formatter.format(weekDate).toString().toUpperCase());
            weekDate = DateUtils.addDays(weekDate, 1);
            weekHeaders.addView(weekday, i);
            // Layout params are read after addView because an item inflated with a null root has
            // none until the LinearLayout creates them; weight 1 spreads the seven labels evenly.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) weekday.getLayoutParams();
            params.weight = 1;
            weekday.setLayoutParams(params);

        }
    }

    void initPager(View v)
    {
        mViewPager = (ViewPager) v.findViewById(R.id.pager);
        mCalendarContainer = v.findViewById(R.id.calendar_container);
        mOverlayView = v.findViewById(R.id.calendar_hint_overlay);

        // Only three page views are created and passed to the adapter, matching the offscreen
        // limit of 1: the current page plus one on each side.
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < 3; i++)
        {
            View page = View.inflate(getActivity(),
                    R.layout.view_daily_record_calendar_right_month, null);
            pages.add(page);
        }

        CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(this, getActivity(), pages);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(mCenterPage);
        // The margin is in pixels, and setCurrentItem above places the pager on the base month
        // first.
        mViewPager.setPageMargin(10);
    }

    void updateMarkerPosition(boolean animate)
    {
        // Offset of the visible page from the base month, for example item 122 gives 2; the loop
        // looks for the child whose Integer tag equals it.
        int page = mViewPager.getCurrentItem() - mCenterPage;

        for (int i = 0; i < mViewPager.getChildCount(); i++)
        {
            View child = mViewPager.getChildAt(i);

            if (((Integer) child.getTag()).intValue() == page)
            {
                GridView grid = (GridView) child.findViewById(R.id.calendar);

                // move the calendar container below the rows of the shown month
                CalendarAdapter adapter = ((CalendarAdapter) grid.getAdapter());
                int rows = adapter.getRowCount();
                // The container sits below the shown month's rows, for example 6 rows with a 4 px
                // margin, a 40 px header and 8 px padding give 6*4 + 6*40 + 8 = 272.
                int y = rows * getActivity().getResources().getDimensionPixelSize(R.dimen.weekday_margin) + rows * getActivity().getResources().getDimensionPixelSize(R.dimen.weekday_header_height) + getActivity().getResources().getDimensionPixelSize(R.dimen.calendar_container_padding);
                mCalendarContainer.setX(0);

                // When animated, the move is posted with the computed y rather than applied now.
                // If no child carries the matching tag, the container does not move.
                if (animate)
                {

                    new Handler().postDelayed(new MoveYRunnable(this, y),
                            300);
                } else
                {
                    mCalendarContainer.setY(y);
                }
            }
        }

    }

    void resetPager()
    {
        // Jumps back to the base month without animation, then reselects mBaseDate silently, so
        // the panel is never expanded by this path.
        mViewPager.setCurrentItem(mCenterPage, false);
        updateSelection(mBaseDate, false, true);
    }

    void scrollToCenterLater()
    {
        // Only sets the pager's scroll duration to 200 ms; the pager itself is not moved here.
        setPagerScrollSpeed(200);
    }

    void setPagerScrollSpeed(int mDuration)
    {
        try
        {
            Field scroller;
            // replace the pager's private scroller to control the scroll duration
            scroller = ViewPager.class.getDeclaredField("mScroller");
            // ViewPager keeps its scroller in a private field, so reflection replaces it with a
            // FixedSpeedScroller whose duration can be set.
            scroller.setAccessible(true);

            FixedSpeedScroller myScroller = new FixedSpeedScroller(
                    mViewPager.getContext(),
                    new AccelerateDecelerateInterpolator());

            scroller.set(mViewPager, myScroller);

            // finally:
            myScroller.setDuration(mDuration);
        } catch (Exception e)
        {
            // Any reflection failure is printed and the pager keeps its own scroller and default
            // speed.
            e.printStackTrace();
        }

    }

    public Date getToday()
    {
        // Returns the selected date held by the base fragment, not the current system date.
        return super.getSelectedDate();
    }

    /**
     * Selects the given date on all calendar pages. When needsRefresh is set and the panel is expanded the pages are
     * only marked for a later refresh.
     */
    private void updateSelection(Date date, boolean needsRefresh,
                                 boolean silent)
    {
        // Read before any change, so the check at the end compares the new date with the earlier
        // selection.
        Date current = super.getSelectedDate();

        // Work is done when a refresh is forced or the new date differs from the current one. With
        // needsRefresh, the fragment's own selected date is left as it is.
        if (needsRefresh || (date != null && !DateUtils.isSameDay(date, current)))
        {
            if (!needsRefresh) setSelectedDate(date);
            if (mViewPager != null)
            {
                CalendarPagerAdapter adapter = ((CalendarPagerAdapter) mViewPager.getAdapter());

                // Every page held by the adapter is updated, including offscreen ones, so a swipe
                // shows the new selection right away.
                for (View v : (List<View>) adapter.pages)
                {
                    if (v == null) continue;

                    CalendarGridView grid = (CalendarGridView) v.findViewById(R.id.calendar);
                    CalendarAdapter gridAdapter = ((CalendarAdapter) grid.getAdapter());
                    Date oldDate = gridAdapter.getSelectedDate();
                    boolean changedDate = oldDate != null
                            && !DateUtils.isSameDay(oldDate, date);
                    // A negative index means the date is not on this page's grid; the grid child
                    // at that index is taken to be the day's cell.
                    int dayPos = gridAdapter.getDayIndex(date);

                    // Cells are rebound at once unless a refresh was asked for while the panel is
                    // expanded. In that case only mNeedsRefresh is set, and the grids are reloaded
                    // later in onFragmentSelected or onPageSettled.
                    if (!needsRefresh || !isPanelExpanded())
                    {
                        // The old cell is rebound first so its selection look is cleared, then the
                        // new one is rebound to show it.
                        if (oldDate != null && changedDate)
                        {
                            int oldPos = gridAdapter.getDayIndex(oldDate);
                            if (oldPos >= 0)
                            {
                                gridAdapter.bindDayView(
                                        grid.getChildAt(oldPos),
                                        DayRecord.fromDate(oldDate));
                                grid.invalidate();
                            }
                        }

                        if (dayPos >= 0)
                        {
                            gridAdapter.bindDayView(
                                    grid.getChildAt(dayPos),
                                    DayRecord.fromDate(date));
                            grid.invalidate();
                        }
                    } else
                    {
                        if ((oldDate != null && changedDate)
                                || (oldDate == null && dayPos >= 0))
                        {
                            mNeedsRefresh = true;
                        }
                    }

                    // The adapter's selection is updated on every page in both paths, so later
                    // binds use the new date.
                    gridAdapter.setSelectedDate(date);


                }
            }

            // The today control is shown whenever the chosen date is not today's date.
            boolean todayChanged = !DateUtils.isSameDay(date, new Date());
            setTodayVisibility(todayChanged, true);
        }

        // Tapping the date that is already selected expands the panel. Calls from onDateChanged
        // pass needsRefresh and so never reach it.
        if (!silent && !needsRefresh && DateUtils.isSameDay(date, current))
        {
            expandPanel(2);
        }


    }

    public void selectDate(Date date)
    {
        // A user pick: not a refresh and not silent, so a second tap on the same day opens the
        // panel.
        updateSelection(date, false, false);
    }


    //---- Fragment --------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The root view is kept for the fragment's life, so this setup and the listener
        // registration run only once.
        if (mRootView == null)
        {

            mRootView = inflater.inflate(R.layout.fragment_daily_record_calendar,
                    container, false);

            // mBaseDate anchors the page numbering: mCenterPage shows its month, and onDateChanged
            // counts months from it.
            mBaseDate = super
                    .getInitialDate();

            // Order matters: initPager sets mCalendarContainer before the pre-draw listener is
            // added to it, and bindPanel sets mSlidingPanel before setupRecordFragment uses it.
            bindClickListeners(mRootView);
            initPager(mRootView);
            mCalendarContainer.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
            initWeekHeader(mRootView);
            bindPanel(mRootView);
            setupRecordFragment();
            // Paired with removeListener in onDestroy, so the data change callback lasts as long
            // as the fragment.
            DataManager.getInstance().addListener(this);
        }
        return mRootView;
    }

    private void computeRowHeight()
    {
        // Works out a row height for five rows from the screen height, less the fixed parts of the
        // screen and six row margins.
        int availHeight = DeviceUtils.getScreenHeight(getActivity());

        float rowMargin = getResources()
                .getDimension(R.dimen.weekday_margin);
        float cellHeight = getResources()
                .getDimensionPixelSize(R.dimen.weekday_header_height);

        // calculate total height of the fixed parts of the screen
        float daySelectorHeight = 0;

        // The tab bar and count background heights are counted one and a half times each.
        daySelectorHeight += getResources()
                .getDimension(R.dimen.end_activity_height);
        daySelectorHeight += getResources()
                .getDimension(R.dimen.start_activity_height);
        daySelectorHeight += getResources()
                .getDimension(R.dimen.start_activity_count_bg_height) * 1.5f;
        daySelectorHeight += getResources()
                .getDimension(R.dimen.marker_activity_height);
        daySelectorHeight += getResources()
                .getDimension(R.dimen.calendar_container_padding);
        daySelectorHeight += getResources()
                .getDimension(R.dimen.calendar_tab_bar_height) * 1.5f;
        daySelectorHeight += getResources()
                .getDimension(R.dimen.calendar_panel_height);
        daySelectorHeight += getResources()
                .getDimension(R.dimen.record_footer_offset_start);
        daySelectorHeight += getResources()
                .getDimension(R.dimen.calendar_rows_reserved);

        float totalFixedHeight = daySelectorHeight;

        // The status bar height is looked up by name in the platform resources and added only if
        // the id exists.
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            totalFixedHeight += getResources().getDimension(resourceId);
        }
        // Example: 1920 px screen, 1200 px fixed and a 10 px margin give 1920 - 1200 - 60 = 660,
        // so 132 per row.
        float availSpace = availHeight - totalFixedHeight - 6 * rowMargin;

        float calculatedRowHeight = availSpace / 5;

        // A negative result becomes 1, and anything above the header cell height is capped at it,
        // so 132 with a 120 px cell gives 120.
        if (calculatedRowHeight < 0) calculatedRowHeight = 1;
        else if (calculatedRowHeight > cellHeight)
        {
            calculatedRowHeight = cellHeight;
        }
        mRowHeight = (int) calculatedRowHeight;
    }

    public int getRowHeight()
    {
        return mRowHeight;
    }

    public void setTodayVisibility(boolean visible, boolean animate)
    {
        // Does nothing before onCreateView has bound the title view.
        if (mTitleView != null)
        {
            float alpha = visible ? 1.0f : 0.0f;
            if (animate)
            {
                // When animated, the alpha is posted as a fade after 100 ms; the box's clickable
                // state below changes at once.
                new Handler().postDelayed(new FadeAlphaRunnable(this, alpha),
                        100);
            } else
            {
                mTitleView.setAlpha(alpha);
            }

            if (mTodayButton != null)
            {
                // A hidden today control also stops taking clicks.
                mTodayButton.setClickable(visible);
            }

        }
    }

    @Override
    public void onFragmentSelected(Fragment fragment)
    {
        DataManager.getInstance();

        // Only the active fragment refreshes the overlay and flushes pending refreshes. Any other
        // selection collapses this panel so it is closed when the user comes back.
        if (fragment == this)
        { // only relevant if this is the active fragment
            refreshTodayMarker(true);

            // Pending changes from onChanged or updateSelection are applied by calling
            // notifyDataSetChanged on every page's grid adapter.
            if (mNeedsRefresh)
            {
                if (mViewPager != null)
                {
                    for (View v : (List<View>) ((CalendarPagerAdapter) mViewPager.getAdapter()).pages)
                    {
                        if (v != null)
                        {
                            final GridView grid = (GridView) v
                                    .findViewById(R.id.calendar);
                            ((CalendarAdapter) grid.getAdapter())
                                    .notifyDataSetChanged();
                        }
                    }
                }

                // The today control is shown when the selected date differs from the initial date.
                boolean showToday = !DateUtils.isSameDay(
                        getSelectedDate(), getInitialDate());
                setTodayVisibility(showToday, true);
                mNeedsRefresh = false;
            }
        } else
        {
            if (mSlidingPanel != null && SlidingUpPanelLayout.PanelState.COLLAPSED != mSlidingPanel.getPanelState())
            {
                mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
    }

    void onPageSettled(int page)
    {


        // Runs after each page settles: it refreshes the overlay only while this fragment is
        // current, then handles the same pending refresh as onFragmentSelected.
        if (isCurrentFragment()) refreshTodayMarker(true);
        // if the data model has changed the pages have to be refreshed
        if (mNeedsRefresh)
        {

            if (mViewPager != null)
            {
                for (View v : (List<View>) ((CalendarPagerAdapter) mViewPager.getAdapter()).pages)
                {
                    if (v != null)
                    {
                        final GridView grid = (GridView) v
                                .findViewById(R.id.calendar);
                        ((CalendarAdapter) grid.getAdapter())
                                .notifyDataSetChanged();
                    }
                }
            }

            boolean showToday = !DateUtils.isSameDay(
                    getSelectedDate(), getInitialDate());
            setTodayVisibility(showToday, true);
            mNeedsRefresh = false;

        }
        // Checked on every settled page; it does nothing once the preference flag reports the
        // guide as shown.
        showGuideIfNeeded();

    }

    private void showGuideIfNeeded()
    {
        AppPrefs prefs = AppPrefs.getInstance();
        if (prefs.isRateusGuideShowed())
            return;
        // The guide activity starts only when DataManager reports a later period.
        boolean hasPeriods = DataManager.getInstance().hasLaterPeriod();
        if (hasPeriods)
        {
            Intent intent = new Intent(getActivity(), GuideAcitivty.class);
            // NEW_TASK is added to the intent before it is started from this fragment.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

    public void setOverlayVisible(boolean visible, boolean animate)
    {
        if (mOverlayView != null)
        {
            if (visible)
            {

                // The overlay is made visible before its alpha is set, so the fade-in can be seen.
                mOverlayView.setVisibility(View.VISIBLE);
                if (animate)
                {
                    new Handler().postDelayed(new FadeInRunnable(this),
                            100);
                } else
                {
                    mOverlayView.setAlpha(1);
                }
                // Time stamp six seconds ahead in currentTimeMillis terms; hiding resets it to 0.
                mOverlayUntil = System.currentTimeMillis() + 6000; // set limit
                final Handler handler = new Handler();
                // The handler is passed to the runnable along with the animate flag and runs 500
                // ms later.
                handler.postDelayed(
                        new DelayedRefreshRunnable(this, animate, handler),
                        500);
            } else
            {
                // Hiding changes only alpha, either by a fade posted after 100 ms or at once;
                // visibility stays VISIBLE.
                if (animate)
                {
                    new Handler().postDelayed(new CalendarFadeRunnable(this), 100);
                } else
                {
                    mOverlayView.setAlpha(0);
                }
                mOverlayUntil = 0;
            }

        }
    }

    /**
     * Shows the overlay unless there is an open period.
     */
    public void refreshTodayMarker(boolean animate)
    {
        final DataManager dm = DataManager.getInstance();
        // This method only shows the overlay, when no period is open; it never hides it.
        if (dm != null && !dm.hasOpenPeriod())
        {
            setOverlayVisible(true, animate);
        }
    }

    @Override
    public void onDateChanged(Fragment source, Date date)
    {

        if (source != this)
        {

            // Month offset from the base date, for example base March 2024 and date January 2025:
            // (125 - 124) * 12 + (0 - 2) = 10, so item mCenterPage + 10.
            int page = (date.getYear() - mBaseDate.getYear()) * 12
                    + (date.getMonth() - mBaseDate.getMonth());

            if (mCenterPage + page != mViewPager.getCurrentItem())
            {
                mProgrammaticScroll = true; // set that this is triggered "programmatically" - from code
                mViewPager.setCurrentItem(page + mCenterPage, false);
            }
            // Dates from other fragments go through the refresh path, so they never expand the
            // panel and only set mNeedsRefresh while it is open.
            updateSelection(date, true, false);
        }
    }

    @Override
    public void onChanged()
    {
        // Only marks the pages stale; the reload happens on the next fragment selection or settled
        // page.
        mNeedsRefresh = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 makes the record fragment refresh its calendar.
        if (requestCode == 3)
        {
            mRecordFragment.refreshCalendar();
        }
    }

    @Override
    public boolean consumesBackPress()
    {
        // Back first collapses an expanded panel of the current fragment and consumes the press;
        // otherwise the base class decides.
        if (isCurrentFragment() && mSlidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
        {
            // collapse panel on back press
            collapsePanel(0x0c);
            return true;
        }
        return super.consumesBackPress();
    }

    private void setupRecordFragment()
    {
        mRecordFragment = (ClaendarRecordFragment) getChildFragmentManager()
                .findFragmentById(R.id.record_fragment_holder);
        // Falls back to the static instance when the holder has no fragment in the child manager.
        if (mRecordFragment == null)
            mRecordFragment = ClaendarRecordFragment.instance;
        mSlidingPanel.setPanelSlideListener(mPanelListener);

        CalendarFragmentListener calendarFragmentListener = new CalendarFragmentListener(this);
        // The record fragment gets a listener bound to this fragment.
        mRecordFragment.setListener(calendarFragmentListener);

    }

    @Override
    public void onDestroyView()
    {
        // The cached root is taken out of its old parent, so the same view can be returned again
        // by the next onCreateView.
        super.onDestroyView();
        ((ViewGroup) mRootView.getParent()).removeView(mRootView);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends the DataManager registration made in onCreateView.
        DataManager.getInstance().removeListener(this);

    }

    public void onUriSelected(Uri uri)
    {
        // Does nothing while no listener is set; onDetach clears it.
        if (mListener != null)
        {
            mListener.onUriSelected(uri);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }
}
