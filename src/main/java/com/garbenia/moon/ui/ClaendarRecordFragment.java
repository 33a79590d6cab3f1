/*
 * Hosts a calendar card driven by CalendarRecordHolder, and reacts to pager callbacks from
 * CardCallback by forwarding them to the holder's pager listener and scaling the card
 * horizontally. Each onCreateView builds a new holder on the cached root view, wires its selection
 * and click listeners, and starts it at today. Date changes raised by other fragments, and
 * switching to CalendarFragment, slide the parent view down with a short animation that resets the
 * parent's layout params when it ends or is cancelled. A static instance field points at the live
 * fragment between onCreate and onDestroy.
 */
package com.garbenia.moon.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garbenia.moon.MainBaseFragment;
import com.garbenia.moon.R;
import com.garbenia.moon.activity.SetAgeActivity;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.calendar.cards.CalendarRecordHolder;
import com.garbenia.moon.ui.calendar.cards.CalendarSelectionListener;
import com.garbenia.moon.ui.calendar.cards.CardCallback;

import java.util.Date;

public class ClaendarRecordFragment extends MainBaseFragment implements CardCallback {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int REQUEST_CODE_SECONDARY = 3659;
    private static final int REQUEST_CODE_PRIMARY = 3660;

    /**
     * Set to 1 when TodayFragment is selected and to 2 when CalendarFragment is selected; it keeps
     * its last value for any other fragment.
     */
    private int calendarType;
    private String param1Value;
    private String param2Value;
    IndexChangeListener listener;
    private View rootView;
    private View calendarContainer;
    /**
     * Resting horizontal scale. setProgress moves it toward 1.0, and setCurrentDay sets 1.0
     * outright.
     */
    private final float normalScale = 0.98F;

    private CalendarRecordHolder calendarController;
    /**
     * Stores the selection flag passed to selectDate; onDateChanged always passes false.
     */
    private boolean flagSelect = true;
    private View.OnClickListener clickListener = new RecordClickListener(this);
    private CalendarSelectionListener calendarListener = new CalendarRecordCallback(this);

    public static ClaendarRecordFragment newInstance(String param1, String param2) {
        ClaendarRecordFragment fragment = new ClaendarRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ClaendarRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Dates this fragment raised itself are ignored, so a change is not applied back to its own
     * source; dates from other fragments are set and the calendar slides out.
     */
    @Override
    public void onDateChanged(Fragment fragment, Date date) {
        if (fragment != this) {
            selectDate(date, false, true, false);
        }
    }

    public void selectDate(Date date, boolean flagSelect, boolean slideOut, boolean unusedFlag) {
        this.flagSelect = flagSelect;
        calendarController.setDate(date);
        if (slideOut) {
            slideOutCalendar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the holder recheck the current day each time the fragment resumes.
        calendarController.onDayChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from SetAgeActivity refreshes the holder's day state.
        if (requestCode == SetAgeActivity.REQUEST_CODE) {
            calendarController.onDayChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_claendar_record, container, false);
        }
        calendarContainer = rootView.findViewById(R.id.calendar_record_content);
        // A new holder is created on every view creation, even when the cached root view is
        // reused.
        calendarController = new CalendarRecordHolder(calendarContainer, getActivity());
        calendarController.setSelectionListener(calendarListener);
        calendarContainer.setOnClickListener(clickListener);
        // The container's tag holds the holder, so code given only the view can reach it.
        calendarContainer.setTag(calendarController);
        calendarContainer.setScaleX(normalScale);
        calendarController.setup(true, 0);
        calendarController.setDate(DateUtils.today());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onCreateView ever running, so the holder may still be null.
        if (calendarController != null) {
            calendarController.unregisterListener();
        }
        instance = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    public void handleUri(Uri uri) {

    }

    @Override
    public void setStartDay(int position) {
        // Forwards the position to the holder's pager listener and returns the card to its resting
        // scale.
        calendarController.getPagerListener().setStartDay(position);
        calendarContainer.setScaleX(normalScale);
    }

    @Override
    public void setEndDay(int position) {
    }

    @Override
    public void clear() {

    }

    @Override
    public void setCurrentDay(int position) {
        // Forwards the position and shows the card at full scale before reporting the edit-view
        // event.
        calendarController.getPagerListener().setCurrentDay(position);
        calendarContainer.setScaleX(1.0f);
        // reported source of the edit view for the statistics event
        int source = -1;
        // Positions 0 and 1 report source 1 or 2 depending on getCurrentTab(), position 2 reports 3, and any
        // other position reports -1.
        if (position == 0 || position ==1) {
            source = getCurrentTab() == 0 ? 1 :2;
        } else if (position == 2) {
            source = 3;
        }
        new com.cm.kinfoc.InfocReporter("bmagic_ed_sh").put("source", source).report();
    }

    @Override
    public void setProgress(float progress) {
        calendarController.getPagerListener().setProgress(progress);
        // Scales linearly with progress; for example, 0.5 gives 0.98 + 0.02 × 0.5 = 0.99.
        calendarContainer.setScaleX(normalScale + (1.0f - normalScale) * progress);
    }

    public void refreshCalendar() {
        calendarController.refreshRecords();
    }

    public void clearCalendar() {
        calendarController.onDestroyView();
    }

    @Override
    public void onFragmentSelected(Fragment fragment) {
        super.onFragmentSelected(fragment);
        if (fragment instanceof TodayFragment) {
            calendarType = 1;
        } else if (fragment instanceof CalendarFragment) {
            calendarType = 2;
        }
        // Only CalendarFragment triggers the slide; TodayFragment only changes calendarType.
        if(fragment instanceof  CalendarFragment) {
            slideOutCalendar();
        }
    }

    /**
     * Moves the parent down by calendar_Y_after_close over 200 ms. The listener is cleared first
     * so that a listener from an earlier slide does not run for this animation.
     */
    private void slideOutCalendar() {
        final View parent = (View)rootView.getParent();
        int height = getResources().getDimensionPixelSize(R.dimen.calendar_Y_after_close) * 1;

        parent.animate().setListener(null);
        parent.animate().setDuration(200);
        parent.animate().translationY(height).start();
        // End and cancel both reset the parent to MATCH_PARENT width and calendar_height, so
        // an interrupted slide still gets the same layout. The parent's container must accept
        // RelativeLayout params.
        parent.animate().setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                resetParentLayout();
            }
            @Override
            public void onAnimationEnd(Animator animation) {

                resetParentLayout();
            }
            private void resetParentLayout() {
                int height = getResources().getDimensionPixelSize(R.dimen.calendar_height);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                parent.setLayoutParams(params);
            }

        });
    }

    /**
     * Stores the index-change listener in the package-visible field.
     */
    public void setListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static ClaendarRecordFragment instance;

}
