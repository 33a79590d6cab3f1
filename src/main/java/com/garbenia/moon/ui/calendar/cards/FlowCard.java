/*
 * Flow card of the daily sheet. It holds period start and end buttons and a detail area with three
 * expandable rows: flow level, mood and bleeding amount. update draws everything from the
 * DayRecord and collapses the sub-panels. onClick toggles rows, offers the tap to three selector
 * handlers in turn, then handles the two buttons. Each handler writes its choice back to the
 * record and logs an action code. flowLevel and symptomLevel cache the record's mood and sleep
 * values between update and the click handlers. Calls must follow init, bindViews, setData, then
 * update.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.report.ActionLogger;

import java.util.Date;

public class FlowCard extends CalendarCard {
    /**
     * Toggles the record's period start; also cleared on screen when the end is set.
     */
    private Button periodButton;
    /**
     * Toggles the record's period end; also cleared on screen when the start is set.
     */
    private Button spotButton;
    /**
     * Holds both buttons; hidden only when neither button is active.
     */
    private ViewGroup panelContainer;
    /**
     * Shown exactly while data.isPeriod() is true, in both update and the button handler.
     */
    private ViewGroup detailContainer;
    /**
     * The three bleeding-amount choices map to energy values 1, 2 and 3.
     */
    private ImageView lightFlowIcon;
    private ImageView mediumFlowIcon;
    private ImageView heavyFlowIcon;
    /**
     * Row summary that mirrors whichever bleeding-amount choice is current.
     */
    private ImageView flowStateIcon;
    private ViewGroup leftSection;
    private ViewGroup rightSection;
    /**
     * Cached copy of data.getMood(), 0 to 3, with 0 meaning no level chosen; it indexes
     * flowIconIds, so any other value throws ArrayIndexOutOfBoundsException in update.
     */
    private int flowLevel;
    /**
     * Cached copy of data.getSleep(), 0 to 3, with 0 meaning none; it indexes moodIconIds under
     * the same range rule.
     */
    private int symptomLevel;
    private ImageView moodIcon;
    private ImageView flowLevelIcon;
    private ImageView flowLevelOne;
    private ImageView flowLevelTwo;
    private ImageView flowLevelThree;
    private ViewGroup flowRow;
    private ViewGroup moodRow;
    private ViewGroup moodPanel;
    private ImageView summaryIcon;
    /**
     * Record date cached in setData and used as the timestamp of every log call.
     */
    Date date;
    private View flowHeader;
    private View flowPanel;
    private View symptomPanel;
    private View symptomRow;
    private View moodOne;
    private View moodTwo;
    private View moodThree;

    /**
     * Row summary icons indexed by flowLevel. Entries 1 to 3 are the same drawables as the
     * selected column of flowLevelIconIds rows 0 to 2.
     */
    private int[] flowIconIds = new int[] { R.drawable.symptom_flow_3,
        R.drawable.symptom_flow_2, R.drawable.symptom_flow_4,
        R.drawable.symptom_flow_6 };

    /**
     * Row summary icons indexed by symptomLevel 0 to 3.
     */
    private int[] moodIconIds = new int[] { R.drawable.excephas_1,
        R.drawable.excephas_2, R.drawable.excephas_3, R.drawable.excephas_4 };

    /**
     * One row per level 1 to 3, column 0 unselected and column 1 selected; setFlowLevelIcon(2,
     * true) reads [1][1].
     */
    private int[][] flowLevelIconIds = new int[][] {
        new int[] { R.drawable.symptom_flow_1, R.drawable.symptom_flow_2 }, new int[] {
            R.drawable.symptom_flow_3, R.drawable.symptom_flow_4 },
        new int[] { R.drawable.symptom_flow_5, R.drawable.symptom_flow_6 } };

    /**
     * Millisecond time of the last hint; starting at 0 lets the first hint through.
     */
    private long lastToastTime = 0;

    public FlowCard() {
    }

    public void refresh() {

    }

    @Override
    public void setData(DayRecord data) {
        super.setData(data);
        this.date = data.getDate();

    }

    public void setPanelVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden panel takes no space.
        panelContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindViews() {
        panelContainer = (ViewGroup)findView(R.id.flow_panel_container);

        periodButton = (Button)findView(R.id.my_period_btn);
        periodButton.setOnClickListener(clickListener);
        spotButton = (Button)findView(R.id.spot_btn);
        spotButton.setOnClickListener(clickListener);

        detailContainer = (ViewGroup)findView(R.id.dailysheet_detail_container);
        summaryIcon = (ImageView)findView(R.id.period_chart_summary_icon);

        flowRow = (ViewGroup)findView(R.id.flow_container);
        flowRow.setOnClickListener(clickListener);
        flowLevelIcon = (ImageView)findView(R.id.dailysheet_flow_icon);

        flowHeader = findView(R.id.flow_header);
        flowHeader.setOnClickListener(clickListener);
        flowPanel = findView(R.id.flow_level_panel);
        symptomRow = findView(R.id.flow_under_layout);
        symptomRow.setOnClickListener(clickListener);
        symptomPanel = findView(R.id.flow_under_panel);
        flowLevelOne = (ImageView)findView(R.id.flow_level_one);
        flowLevelOne.setOnClickListener(clickListener);
        flowLevelTwo = (ImageView)findView(R.id.flow_level_two);
        flowLevelTwo.setOnClickListener(clickListener);
        flowLevelThree = (ImageView)findView(R.id.flow_level_three);
        flowLevelThree.setOnClickListener(clickListener);

        moodOne = findView(R.id.flow_mood_one);
        moodOne.setOnClickListener(clickListener);
        moodTwo = findView(R.id.flow_mood_two);
        moodTwo.setOnClickListener(clickListener);
        moodThree = findView(R.id.flow_mood_three);
        moodThree.setOnClickListener(clickListener);
        moodIcon = (ImageView)findView(R.id.dailysheet_content_icon);

        moodRow = (ViewGroup)findView(R.id.mood_container);
        moodRow.setOnClickListener(clickListener);
        moodPanel = (ViewGroup)findView(R.id.mood_panel_container);
        flowStateIcon = (ImageView)findView(R.id.dailysheet_flow_state_icon);
        lightFlowIcon = (ImageView)findView(R.id.light_flow_icon);
        lightFlowIcon.setOnClickListener(clickListener);
        mediumFlowIcon = (ImageView)findView(R.id.medium_flow_icon);
        mediumFlowIcon.setOnClickListener(clickListener);
        heavyFlowIcon = (ImageView)findView(R.id.heavy_flow_icon);
        heavyFlowIcon.setOnClickListener(clickListener);
    }

    /**
     * Active buttons get the selector background and a state-list text colour; inactive ones get a
     * flat background and a plain colour.
     */
    private void styleButton(Button button, boolean active) {
        if (active) {
            button.setBackgroundResource(R.drawable.period_btn_selector);
            ColorStateList colorStateList = context.getResources()
                .getColorStateList(R.color.period_btn_text_color);
            button.setTextColor(colorStateList);
        } else {
            button.setBackgroundResource(R.drawable.pregnancy_add_btn_bg);
            button.setTextColor(context.getResources().getColor(
                R.color.record_text));
        }
        // The Boolean tag is the state isButtonOn reads back on the next tap.
        button.setTag(active);
    }

    private boolean isButtonOn(Button button) {
        Object tag = button.getTag();
        // A button that has never been styled, as before the first update, counts as on.
        if (tag == null) {
            return true;
        }
        return (Boolean)tag;
    }

    public void update() {
        boolean start = data.isPeriodStart();
        boolean end = data.isPeriodEnd();
        periodButton.setSelected(start);
        spotButton.setSelected(end);
        // A button is active when a change is allowed for either value of the second argument; if
        // (true, true) is refused but (true, false) is allowed, the start button is active.
        boolean startActive = data.isChangeAllowed(true, true);
        if (!startActive) {
            startActive = data.isChangeAllowed(true, false);
        }
        styleButton(periodButton, startActive);

        boolean endActive = data.isChangeAllowed(false, true);
        if (!endActive) {
            endActive = data.isChangeAllowed(false, false);
        }
        styleButton(spotButton, endActive);
        if (!startActive && !endActive) {
            setPanelVisible(false);
        } else {
            setPanelVisible(true);
        }

        // toggleView is called only when the state differs, so this sets the container's
        // visibility to match isPeriod rather than flipping it.
        if (data.isPeriod()) {
            if (detailContainer.getVisibility() == View.GONE) {
                toggleView(detailContainer);
            }
        } else {
            if (detailContainer.getVisibility() == View.VISIBLE) {
                toggleView(detailContainer);
            }
        }

        // Both levels are reloaded from the record on every update, overwriting any cached value.
        symptomLevel = data.getSleep();
        flowLevel = data.getMood();
        flowLevelIcon.setImageResource(flowIconIds[flowLevel]);
        moodIcon.setImageResource(moodIconIds[symptomLevel]);
        setMoodHighlight(symptomLevel, false);
        // Exactly one flow level icon is selected for 1, 2 or 3; 0 and any other value leave all
        // three unselected.
        switch (flowLevel) {
            case 1:
                setFlowLevelIcon(1, true);
                setFlowLevelIcon(2, false);
                setFlowLevelIcon(3, false);
                break;
            case 2:
                setFlowLevelIcon(1, false);
                setFlowLevelIcon(2, true);
                setFlowLevelIcon(3, false);
                break;
            case 3:
                setFlowLevelIcon(1, false);
                setFlowLevelIcon(2, false);
                setFlowLevelIcon(3, true);
                break;
            default:
                setFlowLevelIcon(1, false);
                setFlowLevelIcon(2, false);
                setFlowLevelIcon(3, false);
        }
        // The mood highlights follow the same one-of-three rule, driven by symptomLevel.
        switch (symptomLevel) {
            case 1:
                setMoodHighlight(1, true);
                setMoodHighlight(2, false);
                setMoodHighlight(3, false);
                break;
            case 2:
                setMoodHighlight(1, false);
                setMoodHighlight(2, true);
                setMoodHighlight(3, false);
                break;
            case 3:
                setMoodHighlight(1, false);
                setMoodHighlight(2, false);
                setMoodHighlight(3, true);
                break;
            default:
                setMoodHighlight(1, false);
                setMoodHighlight(2, false);
                setMoodHighlight(3, false);
        }

        // Each update collapses the flow and under panels, so a rebound card starts folded.
        if (flowPanel.getVisibility() == View.VISIBLE) {
            flowPanel.setVisibility(View.GONE);
        }

        if (symptomPanel.getVisibility() == View.VISIBLE) {
            symptomPanel.setVisibility(View.GONE);
        }

        // The chosen bleeding amount gets its selected icon and the other two their ordinary ones,
        // with flowStateIcon matching the choice. For 0 or any other value all three are ordinary
        // and flowStateIcon shows the medium ordinary icon.
        switch (data.getEnergy()) {
            case 1:
                flowStateIcon.setImageResource(R.drawable.icon_bleed_selector1);
                lightFlowIcon.setImageResource(R.drawable.icon_bleed_selector1);
                mediumFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary2);
                heavyFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary3);
                break;
            case 2:
                flowStateIcon.setImageResource(R.drawable.icon_bleed_selector2);
                mediumFlowIcon.setImageResource(R.drawable.icon_bleed_selector2);
                lightFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary1);
                heavyFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary3);
                break;
            case 3:
                flowStateIcon.setImageResource(R.drawable.icon_bleed_selector3);
                heavyFlowIcon.setImageResource(R.drawable.icon_bleed_selector3);
                mediumFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary2);
                lightFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary1);
                break;
            default:
                flowStateIcon.setImageResource(R.drawable.icon_bleed_ordinary2);
                heavyFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary3);
                mediumFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary2);
                lightFlowIcon.setImageResource(R.drawable.icon_bleed_ordinary1);
                break;
        }

        // The mood panel is collapsed as well.
        if (moodPanel.getVisibility() == View.VISIBLE) {
            moodPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == flowRow) {
            toggleView(flowPanel);
        } else if (v == moodRow) {
            toggleView(moodPanel);
        } else if (v == symptomRow) {
            toggleView(symptomPanel);
        } else if (handleFlowStateClick(v)) {

        } else if (handleFlowLevelClick(v)) {

        } else if (handleMoodClick(v)) {

        } else if (v == periodButton || v == spotButton) {
            if (v == periodButton) {
                // An inactive button, with its tag set to false by styleButton, shows a hint
                // instead of changing the record.
                if (isButtonOn(periodButton)) {
                    boolean start = data.isPeriodStart();
                    // The screen flips only when setPeriodStart accepts the change; the spot
                    // button is then deselected and action code 1 is logged.
                    if (data.setPeriodStart(!start)) {
                        // flip
                        periodButton.setSelected(!start);
                        spotButton.setSelected(false);
                        ActionLogger.log(1,
                            date.getTime(), position);
                    }
                } else {
                    showHint(true);
                }

            } else if (v == spotButton) {
                if (isButtonOn(spotButton)) {
                    boolean end = data.isPeriodEnd();
                    // Same pattern for the end: accepted changes deselect the period button and
                    // log code 2.
                    if (data.setPeriodEnd(!end)) {
                        spotButton.setSelected(!end);
                        periodButton.setSelected(false);
                        ActionLogger.log(2,
                            date.getTime(), position);
                    }
                } else {
                    showHint(false);
                }
            }
            // Either button can change isPeriod, so the detail container is resynced after any
            // button tap, even a refused one.
            if (data.isPeriod()) {
                if (detailContainer.getVisibility() == View.GONE) {
                    toggleView(detailContainer);
                }
            } else {
                if (detailContainer.getVisibility() == View.VISIBLE) {
                    toggleView(detailContainer);
                }
            }
        }
    }

    /**
     * Shows at most one hint toast per 5000 ms. Taps at 0 ms and 3000 ms give one toast, and a tap
     * at 6000 ms gives a second. startOrEnd picks the start or end prompt.
     */
    private void showHint(boolean startOrEnd) {
        long time = System.currentTimeMillis();
        if (time - lastToastTime < 5000) {
            return;
        }
        // The time is stored before the line-height check, so a hint that is then skipped still
        // starts the 5000 ms wait.
        lastToastTime = time;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.toast_style,
            null);
        TextView textView = (TextView)layout.findViewById(R.id.toast_content);
        if (startOrEnd) {
            textView.setText(R.string.pregnancy_change_start_prompt);
        } else {
            textView.setText(R.string.pregnancy_change_end_prompt);
        }
        // A text view that reports a line height of 0 makes the method return without showing
        // anything.
        if (textView.getLineHeight() == 0) {
            return;
        }
        // The toast uses the inflated custom layout, long duration and the top-right corner with
        // no offset.
        final Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
        toast.show();
    }

    /**
     * Tapping the current bleeding-amount choice clears it to 0. Tapping another deselects the
     * current one and selects the new one; with energy 2, a tap on light unselects medium, selects
     * light and stores 1. Other views return false so onClick keeps looking.
     */
    private boolean handleFlowStateClick(View v) {
        // Stays 0 on a deselect, which is the value written to the record.
        int flowState = 0;
        int state = data.getEnergy();
        if (v == lightFlowIcon) {
            if (state == 1) {
                setFlowStateIcon(1, false);
                flowStateIcon.setImageResource(R.drawable.icon_bleed_ordinary1);
            } else {
                setFlowStateIcon(state, false);
                setFlowStateIcon(1, true);
                flowStateIcon.setImageResource(R.drawable.icon_bleed_selector1);
                flowState = 1;
            }
        } else if (v == mediumFlowIcon) {
            if (state == 2) {
                setFlowStateIcon(2, false);
                flowStateIcon.setImageResource(R.drawable.icon_bleed_ordinary2);
            } else {
                setFlowStateIcon(state, false);
                setFlowStateIcon(2, true);
                flowStateIcon.setImageResource(R.drawable.icon_bleed_selector2);
                flowState = 2;
            }

        } else if (v == heavyFlowIcon) {
            if (state == 3) {
                setFlowStateIcon(3, false);
                flowStateIcon.setImageResource(R.drawable.icon_bleed_ordinary3);
            } else {
                setFlowStateIcon(state, false);
                setFlowStateIcon(3, true);
                flowStateIcon.setImageResource(R.drawable.icon_bleed_selector3);
                flowState = 3;
            }
        } else {
            return false;
        }
        // Action code 5 is logged before the new energy is stored.
        ActionLogger.log(5, date.getTime(), position);
        data.setEnergy(flowState);
        return true;
    }

    private void setFlowStateIcon(int state, boolean selected) {
        // States outside 1 to 3, such as 0 when nothing was chosen, match no case and change
        // nothing.
        switch (state) {
            case 1:
                if (selected) {
                    lightFlowIcon
                        .setImageResource(R.drawable.icon_bleed_selector1);
                } else {
                    lightFlowIcon
                        .setImageResource(R.drawable.icon_bleed_ordinary1);
                }
                break;
            case 2:
                if (selected) {
                    mediumFlowIcon
                        .setImageResource(R.drawable.icon_bleed_selector2);
                } else {
                    mediumFlowIcon
                        .setImageResource(R.drawable.icon_bleed_ordinary2);
                }
                break;
            case 3:
                if (selected) {
                    heavyFlowIcon
                        .setImageResource(R.drawable.icon_bleed_selector3);
                } else {
                    heavyFlowIcon
                        .setImageResource(R.drawable.icon_bleed_ordinary3);
                }
                break;
        }
    }

    /**
     * Redraws both row summary icons from the cached levels and writes both back to the record;
     * callers have already set the cached level they changed.
     */
    private void saveLevels() {
        flowLevelIcon.setImageResource(flowIconIds[flowLevel]);
        moodIcon.setImageResource(moodIconIds[symptomLevel]);
        data.setMood(flowLevel);
        data.setSleep(symptomLevel);
    }

    /**
     * Same toggle rule as the flow level, applied to symptomLevel: with level 2, a tap on moodOne
     * unhighlights two, sets 1 and highlights one. Non-mood views return false.
     */
    private boolean handleMoodClick(View v) {
        if (v == moodOne) {
            if (symptomLevel == 1) {
                symptomLevel = 0;
                setMoodHighlight(1, false);
            } else {
                setMoodHighlight(symptomLevel, false);
                symptomLevel = 1;
                setMoodHighlight(1, true);
                moodOne.setBackgroundResource(R.drawable.flow_layout_bg);
            }
        } else if (v == moodTwo) {
            if (symptomLevel == 2) {
                symptomLevel = 0;
                setMoodHighlight(2, false);
            } else {
                setMoodHighlight(symptomLevel, false);
                symptomLevel = 2;
                setMoodHighlight(2, true);
            }
        } else if (v == moodThree) {
            if (symptomLevel == 3) {
                symptomLevel = 0;
                setMoodHighlight(3, false);
            } else {
                setMoodHighlight(symptomLevel, false);
                symptomLevel = 3;
                setMoodHighlight(3, true);
            }

        } else {
            return false;
        }
        // Action code 4 is logged after the record is written.
        data.setSleep(symptomLevel);
        saveLevels();
        ActionLogger.log(4, date.getTime(), position);
        return true;
    }

    private void setFlowLevelIcon(int level, boolean selected) {
        // Reads flowLevelIconIds[level - 1][selected ? 1 : 0]; level 0 matches no case, so
        // unselecting a level that was never chosen does nothing.
        switch (level) {
            case 1:
                int selection = selected ? flowLevelIconIds[0][1]
                    : flowLevelIconIds[0][0];
                flowLevelOne.setImageResource(selection);
                break;
            case 2:
                selection = selected ? flowLevelIconIds[1][1]
                    : flowLevelIconIds[1][0];
                flowLevelTwo.setImageResource(selection);
                break;
            case 3:
                selection = selected ? flowLevelIconIds[2][1]
                    : flowLevelIconIds[2][0];
                flowLevelThree.setImageResource(selection);
                break;
        }
    }

    private void setMoodHighlight(int level, boolean selected) {
        // Highlighting uses a background drawable, and resource id 0 removes the background
        // entirely.
        switch (level) {
            case 1:
                if (selected) {
                    moodOne.setBackgroundResource(R.drawable.flow_layout_bg);
                } else {
                    moodOne.setBackgroundResource(0);
                }
                break;
            case 2:
                if (selected) {
                    moodTwo.setBackgroundResource(R.drawable.flow_layout_bg);
                } else {
                    moodTwo.setBackgroundResource(0);
                }
                break;
            case 3:
                if (selected) {
                    moodThree.setBackgroundResource(R.drawable.flow_layout_bg);
                } else {
                    moodThree.setBackgroundResource(0);
                }
                break;
        }
    }

    /**
     * Toggles the flow level like the mood handler: a tap on the current level resets it to 0, a
     * tap on another moves the selection. Writes through setMood and logs action code 3.
     */
    private boolean handleFlowLevelClick(View v) {
        if (v == flowLevelOne) {
            if (flowLevel == 1) {
                flowLevel = 0;
                setFlowLevelIcon(1, false);
            } else {
                setFlowLevelIcon(flowLevel, false);
                flowLevel = 1;
                setFlowLevelIcon(1, true);
            }
        } else if (v == flowLevelTwo) {
            if (flowLevel == 2) {
                flowLevel = 0;
                setFlowLevelIcon(2, false);
            } else {
                setFlowLevelIcon(flowLevel, false);
                flowLevel = 2;
                setFlowLevelIcon(2, true);
            }
        } else if (v == flowLevelThree) {
            if (flowLevel == 3) {
                setFlowLevelIcon(3, false);
                flowLevel = 0;
            } else {
                setFlowLevelIcon(flowLevel, false);
                flowLevel = 3;
                setFlowLevelIcon(3, true);
            }
        } else {
            return false;
        }
        data.setMood(flowLevel);
        saveLevels();
        ActionLogger.log(3, date.getTime(), position);
        return true;
    }

    @Override
    public void setVisible(boolean visible) {
    }

}
