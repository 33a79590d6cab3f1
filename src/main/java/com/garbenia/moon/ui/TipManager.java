/*
 * Drives the home screen's speech-bubble tip. It picks a tip from phase-based string sets or from
 * a mode code, shows it with an icon and colour, and hides it after six seconds. showTip with mode
 * 0 works out the cycle phase from a DayRecord built once at construction from the DateProvider.
 * It uses saved preferences to show a general tip instead when the phase and day match what was
 * last saved. HideTipRunnable, TipClickListener and ResetClickCountRunnable share this class's
 * handler, views and tap counter to fade the bubble out and to react to taps.
 */
package com.garbenia.moon.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.calendar.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TipManager {

    /**
     * Every entry in these sets goes through showTextTip to getString, so each must be a string
     * resource id.
     */
    private static final int[] PERIOD_TIPS;

    private static final int[] NO_PERIOD_TIPS;

    private static final int[] CYCLE_TIPS;

    private static final int[] OVULATION_TIPS;

    private static final int[] PERIOD_COMING_TIPS;

    private static final int[] FERTILE_TIPS;

    /**
     * Package-visible so TipClickListener can draw from it; showTip also uses it when nothing has
     * changed since the last saved tip.
     */
    static final int[] GENERAL_TIPS;

    /**
     * Single-entry set that TipClickListener shows once taps exceed five.
     */
    static final int[] TOO_MANY_CLICKS_TIPS;

    /**
     * Mode codes: 0 makes showTip compute the phase, and computeMode returns 1 to 5, which also
     * index tipSets. showTipForMode also accepts 6, 7 and 8 as bare literals.
     */
    private static final int MODE_NONE = 0;

    private static final int MODE_ONE = 1;

    private static final int MODE_TWO = 2;

    private static final int MODE_THREE = 3;

    private static final int MODE_FOUR = 4;

    private static final int MODE_FIVE = 5;

    static {
        PERIOD_TIPS = new int[]{
                R.string.home_tip_period_1,
                R.string.home_tip_period_2,
        };

        NO_PERIOD_TIPS = new int[]{
                R.string.home_tip_no_period,
        };

        CYCLE_TIPS = new int[]{
                R.string.home_tip_cycle_1,
                R.string.home_tip_cycle_2,
                R.string.home_tip_cycle_3,
                R.string.home_tip_cycle_4,
                R.string.home_tip_cycle_5,
        };

        OVULATION_TIPS = new int[]{
                R.string.home_tip_ovulation_1,
                R.string.home_tip_ovulation_2,
                R.string.home_tip_ovulation_3,
        };

        PERIOD_COMING_TIPS = new int[]{
                R.string.home_tip_coming_1,
                R.string.home_tip_coming_2,
                R.string.home_tip_coming_3,
        };

        FERTILE_TIPS = new int[]{
                R.string.home_tip_fertile_1,
                R.string.home_tip_fertile_2,
                R.string.home_tip_fertile_3,
                R.string.home_tip_fertile_4,
                R.string.home_tip_fertile_5,
        };

        GENERAL_TIPS = new int[]{
                R.string.home_tip_general_1,
                R.string.home_tip_general_2,
                R.string.home_tip_general_3,
                R.string.home_tip_general_4,
                R.string.home_tip_general_5,
                R.string.home_tip_general_6,
                R.string.home_tip_general_7,
                R.string.home_tip_general_8,
                R.string.home_tip_general_9,
                R.string.home_tip_general_10,
        };

        TOO_MANY_CLICKS_TIPS = new int[]{
                R.string.home_tip_too_many_clicks,
        };
    }

    /**
     * Built once from the provider's date in the constructor and never reassigned, so every tip
     * describes that day.
     */
    private DayRecord dayRecord = null;

    /**
     * The bubble container; package-visible so HideTipRunnable and its animator listener can fade
     * and hide it.
     */
    View tipView = null;

    ImageView tipIcon = null;

    private ImageView tipImage = null;

    /**
     * Creation time of this manager; showTip compares it with the saved tick and stores it as the
     * new tick.
     */
    private Date lastShown = new Date();

    private TextView tipText = null;

    /**
     * Indexed by mode: index 0 holds NO_PERIOD_TIPS, and 1 to 5 follow the add order in the
     * constructor.
     */
    private List tipSets = new ArrayList();

    private DateProvider dateProvider;

    /**
     * Taps since the last reset; ResetClickCountRunnable sets it back to zero two seconds after
     * the latest tap.
     */
    int clickCount = 0;

    private View.OnClickListener tipClickListener = new TipClickListener(this);

    Runnable resetCountTask = new ResetClickCountRunnable(this);

    /**
     * Mode from this instance's previous phase-based showTip call. The initial -1 makes the first
     * call always proceed. It differs from showTip's local of the same name, which is read from
     * preferences.
     */
    private int lastMode = -1;

    /**
     * The no-argument Handler binds to the constructing thread's looper, so TipManager must be
     * built on a thread that has one, normally the main thread.
     */
    Handler handler = new Handler();

    private Runnable hideTask = new HideTipRunnable(this);

    /**
     * Reads the date once and finds the four bubble views in parent. Only the icon gets the tap
     * listener here; the text gets it when a tip is first shown.
     */
    public TipManager(DateProvider dateProvider, View parent) {
        this.dateProvider = dateProvider;
        dayRecord = DayRecord.fromDate(this.dateProvider.getDate());
        tipView = parent.findViewById(R.id.cartoon_talk);
        tipText = (TextView) parent.findViewById(R.id.mediumText);
        tipIcon = (ImageView) parent.findViewById(R.id.icon);
        tipImage = (ImageView) parent.findViewById(R.id.resource_image);
        tipSets.add(NO_PERIOD_TIPS);
        tipSets.add(PERIOD_TIPS);
        tipSets.add(CYCLE_TIPS);
        tipSets.add(OVULATION_TIPS);
        tipSets.add(PERIOD_COMING_TIPS);
        tipSets.add(FERTILE_TIPS);
        tipIcon.setOnClickListener(tipClickListener);
    }

    /**
     * A non-zero mode shows that mode's fixed tip at once and ignores force. Mode 0 computes the
     * phase and shows something only when force is set or the phase differs from this instance's
     * last call.
     */
    public void showTip(boolean force, int mode) {
        if (mode != 0) {
            showTipForMode(mode);

        } else {
            long lastState = AppPrefs.getInstance().getCartoonTalkStateTick();
            int lastMode = AppPrefs.getInstance().getCartoonTalkStateSection();
            boolean hasOpenPeriod = DataManager.getInstance().hasOpenPeriod();
            boolean firstShow = AppPrefs.getInstance().isCartoonTalkFirstShow();
            int currentMode = 0;
            // With no open period, or when the first-show preference is false, the phase stays 0
            // and the tip is drawn from NO_PERIOD_TIPS.
            if (hasOpenPeriod && firstShow) {
                currentMode = computeMode();
            }

            if (force || this.lastMode != currentMode) {
                this.lastMode = currentMode;
                AppPrefs.getInstance().markCartoonTalkFirstShow();
                // Example: a saved section of 3, a saved tick on the same day as lastShown, and a
                // current mode of 3 give a random general tip and leave the preferences unchanged.
                // Any other case saves the new section and tick and draws from the phase's own
                // set.
                Date lastShownDate = new Date(lastState);
                if (currentMode == lastMode && DateUtils.isSameDay(this.lastShown, lastShownDate)) {
                    int tipId = GENERAL_TIPS[new Random().nextInt(GENERAL_TIPS.length)];
                    showTextTip(tipId);

                } else {
                    AppPrefs.getInstance().setCartoonTalkStateSection(currentMode);

                    AppPrefs.getInstance().setCartoonTalkStateTick(lastShown.getTime());
                    // currentMode is 0 here or a computeMode result from 1 to 5, so it always
                    // falls within the six sets.
                    int[] currentSet = (int[]) tipSets.get(currentMode);
                    int tipId = currentSet[new Random().nextInt(currentSet.length)];
                    showTextTip(tipId);
                }
            }
        }
    }

    /**
     * Text-only tip: icon 0 hides the side image, and the default tip colour is used.
     */
    void showTextTip(int resId) {
        showTipResource(0, resId, R.color.default_tip_color);
    }

    public void showHint() {
        showTextTip(R.string.home_tip_hint);
    }

    /**
     * Modes 1 and 2 both show the days-to-predicted-period count in the cycle string, and 3, 4 and
     * 5 share one text. Modes 6 to 8 show fixed tips. Any other value, including 0, shows nothing.
     */
    void showTipForMode(int mode) {
        if (mode == MODE_ONE) {
            // The long day count is narrowed to int for the format argument.
            int cycle = (int) dayRecord.getDaysToPredictedPeriod();
            showTipText(R.drawable.ic_info_small, tipText.getContext().getString(R.string.tips_cycle, cycle),
                    R.color.period_tip_color);

        } else if (mode == MODE_TWO) {
            int cycle = (int) dayRecord.getDaysToPredictedPeriod();
            showTipText(R.drawable.ic_info_small, tipText.getContext().getString(R.string.tips_cycle, cycle),
                    R.color.period_tip_color);

        } else if (mode == 6) {
            showTipResource(R.drawable.ic_baby, R.string.tip_start_one, R.color.health_tip_color);

        } else if (mode == 7) {
            showTipResource(R.drawable.ic_alert_small, R.string.tip_start_two, R.color.lucky_tip_color);

        } else if (mode == 8) {
            showTipResource(R.drawable.ic_info_small, R.string.last_notification_msg, R.color.period_tip_color);

        } else if (mode == MODE_THREE || mode == MODE_FOUR || mode == MODE_FIVE) {
            showTipText(R.drawable.ic_info_small, tipText.getContext().getString(R.string.tips_early_pregnancy_phase2),
                    R.color.period_tip_color);
        }
    }

    /**
     * Resolves titleId as a string through the text view's context, then shows it the same way
     * showTipText does.
     */
    void showTipResource(int iconId, int titleId, int colorResId) {
        Context ctx = tipText.getContext();
        String tip = ctx.getString(titleId);
        showTipText(iconId, tip, colorResId);
    }

    /**
     * Shows the bubble and fades it in over 300 ms, replacing any tip already shown and restarting
     * the six-second hide timer.
     */
    void showTipText(int iconId, String text, int colorResId) {
        // Clearing the listener before cancel() keeps HideTipAnimatorListener from reacting to a
        // cancelled fade-out and hiding the bubble that is being shown.
        tipView.animate().setListener(null);
        tipView.setVisibility(View.VISIBLE);
        tipView.animate().cancel();
        tipView.animate().alpha(1).setDuration(300).start();
        tipText.setText(text);
        tipText.setTextColor(tipView.getResources().getColor(colorResId));
        // Removing the pending hide first gives each new tip the full six seconds.
        handler.removeCallbacks(hideTask);
        if (iconId == 0) {
            tipImage.setVisibility(View.GONE);
        } else {
            tipImage.setImageResource(iconId);
            tipImage.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(hideTask, 6 * 1000);
        // The animated icon replaces the static one; HideTipRunnable stops it and restores
        // ic_info.
        tipIcon.setImageResource(R.drawable.tips_click_animation);
        Drawable ico = tipIcon.getDrawable();
        if (ico instanceof AnimationDrawable) {
            ((AnimationDrawable) ico).start();
        }
        // From here on the text is tappable too, so taps on either the icon or the text go to
        // TipClickListener.
        tipText.setOnClickListener(tipClickListener);
    }

    /**
     * Hides the bubble now instead of when the 6 s timer ends.
     */
    void dismiss() {
        // Removing the pending hide keeps it from running a second time after this direct call.
        handler.removeCallbacks(hideTask);
        hideTask.run();
    }

    /**
     * Checks in priority order: period day, ovulation day, fertile day, then one to three days
     * before the predicted period. Anything else, including zero or negative day counts, is mode
     * 2. Example: a non-fertile day with 2 days to go is mode 4, and with 0 or 7 days it is mode
     * 2.
     */
    private int computeMode() {
        int computedMode;
        if (dayRecord.isPeriod()) {
            computedMode = MODE_ONE;

        } else if (dayRecord.isOvulationDay()) {
            computedMode = MODE_THREE;

        } else if (dayRecord.isFertile()) {
            computedMode = MODE_FIVE;

        } else {
            long daysToPeriod = dayRecord.getDaysToPredictedPeriod();
            if (daysToPeriod > 0L && daysToPeriod <= 3L) {
                computedMode = MODE_FOUR;

            } else {
                computedMode = MODE_TWO;
            }
        }
        return computedMode;
    }
}
