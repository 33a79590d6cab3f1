/*
 * Changes the app lock through two layouts held at once, a pattern view and a keypad, with pattern
 * input going to ChangeLockPatternListener, keypad input to ChangeLockCallback, clicks to one
 * shared ChangeLockClickListener2 and delayed messages to ChangeLockHandler. The state fields have
 * package access, so those listener classes, which each receive this activity, can reach them.
 * onCreate wires every view, sets RESULT_CANCELED and reads the source mode, defaulting to
 * pattern. A small popup menu is built on first use and toggled by showPopup, and showSkipDialog
 * asks whether to skip.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;
import com.garbenia.moon.lock.AppLockKeypadController;
import com.garbenia.moon.lock.KeypadListener;
import com.garbenia.moon.lock.LockPatternView;
import com.garbenia.moon.lock.PatternCallback;
import com.garbenia.moon.lock.SettingsHelper;

public class ChangeLockActivity extends Activity {
    private static final int DELAY_MILLIS = 1000;
    public static final String EXTRA_FROM_SOURCE = "extra_from_source";
    /**
     * Request codes for the confirm and set steps, 257 and 256.
     */
    private static final int REQUEST_CONFIRM_LOCK = 257;
    private static final int REQUEST_SET_LOCK = 256;
    /**
     * Public static and not final, so any code can change these mode values.
     */
    public static int MODE_KEYPAD = 3;
    public static int MODE_PASSWORD = 2;
    public static int MODE_PATTERN = 1;
    boolean confirmed = false;
    TextView confirmText;
    TextView errorText;
    TextView forgotText;
    Handler handler = new ChangeLockHandler(this);
    AppLockKeypadController keypadController;
    TextView keypadErrorText;
    View keypadLayout;
    private KeypadListener keypadListener = new ChangeLockCallback(this);
    /**
     * The screen starts in pattern mode with no keypad step.
     */
    boolean keypadStep = false;
    TextView keypadTipText;
    int fromSource = MODE_PATTERN;
    private View.OnClickListener clickListener = new ChangeLockClickListener2(this);
    TextView cancelText;
    String firstPattern = null;
    boolean isPatternMode = true;
    LockPatternView patternView;
    View patternLayout;
    /**
     * Starts empty rather than null.
     */
    String pendingPassword = "";
    PopupWindow popupWindow;
    View popupView;
    PatternCallback patternListener = new ChangeLockPatternListener(this);
    TextView skipText;
    TextView tipText;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lock);
        ((TextView) findViewById(R.id.pinkdaily_title_text)).setText(R.string.layout_change_lock_title);
        findViewById(R.id.close_btn).setOnClickListener(this.clickListener);
        this.patternLayout = findViewById(R.id.pattern_layout);
        this.keypadLayout = findViewById(R.id.keypad_layout);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        this.patternView.setOnPatternListener(this.patternListener);
        this.errorText = (TextView) findViewById(R.id.error_text);
        this.tipText = (TextView) findViewById(R.id.tip_text);
        this.confirmText = (TextView) findViewById(R.id.confirm_text);
        this.forgotText = (TextView) findViewById(R.id.forget_text);
        this.confirmText.setOnClickListener(this.clickListener);
        this.tipText.setOnClickListener(this.clickListener);
        this.forgotText.setOnClickListener(this.clickListener);
        this.keypadController = (AppLockKeypadController) findViewById(R.id.keypad_applock);
        this.skipText = (TextView) findViewById(R.id.keypad_skip);
        this.cancelText = (TextView) findViewById(R.id.keypad_cancel);
        this.keypadErrorText = (TextView) findViewById(R.id.keypad_error_text);
        this.keypadTipText = (TextView) findViewById(R.id.keypad_tip_text);
        this.cancelText.setOnClickListener(this.clickListener);
        this.skipText.setOnClickListener(this.clickListener);
        this.keypadController.setOnNumberInputListener(this.keypadListener);
        // INVISIBLE keeps the button's layout space when no lock is set; the click listener is
        // attached either way.
        if (SettingsHelper.getLockMode() == SettingsHelper.LOCK_NONE) {
            findViewById(R.id.hard_btn).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.hard_btn).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.hard_btn).setOnClickListener(new ChangeLockClickListener(this));
        // Leaving without an explicit result reports cancel to the caller.
        setResult(RESULT_CANCELED);
        // A missing extra means MODE_PATTERN, value 1, which is also what gets reported.
        this.fromSource = getIntent().getIntExtra(EXTRA_FROM_SOURCE, MODE_PATTERN);
        new InfocReporter("bmagic_me_pa").put("source", this.fromSource).report();
    }

    /**
     * A null anchor is ignored; otherwise each call toggles the popup, shown when hidden and
     * dismissed when showing.
     */
    public void showPopup(View v) {
        if (v != null) {
            // The popup is created lazily on the first call and reused afterwards.
            if (this.popupWindow == null) {
                createPopup();
            }
            // Focus is dropped before dismissing, and the method returns without showing it again.
            if (this.popupWindow.isShowing()) {
                this.popupWindow.setFocusable(false);
                this.popupWindow.dismiss();
                return;
            }
            // Offsets use integer math: width 300 gives x 60, height 100 gives y 140.
            this.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, ((v.getWidth() / 50) * 10), ((v.getHeight() * 14) / 10));
            this.popupWindow.showAsDropDown(v);
            this.popupWindow.setFocusable(true);
        }
    }

    private void createPopup() {
        // Inflated with no parent, so the content's wrap_content size comes from the inflated view
        // itself.
        this.popupView = LayoutInflater.from(this).inflate(R.layout.layout_more_no_top_bar, null);
        // true makes the window focusable.
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setBackgroundDrawable(null);
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The popup can take keyboard input.
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Lets the content view take focus in touch mode, which its key listener needs to receive
        // key events.
        this.popupView.setFocusableInTouchMode(true);
        this.popupView.setOnTouchListener(new ChangeLockTouchListener(this));
        this.popupView.setOnKeyListener(new ChangeLockKeyListener(this));
        this.popupWindow.update();
        // The popup's single item is handled by ChangeLockBackListener.
        this.popupView.findViewById(R.id.more_item).setOnClickListener(new ChangeLockBackListener(this));
    }

    /**
     * The negative button goes to ChangeLockCancelListener and the positive one to
     * ChangeLockConfirmListener.
     */
    final void showSkipDialog() {
        com.keniu.security.util.AlertDialogBuilder builder = new com.keniu.security.util.AlertDialogBuilder(this);
        builder.setMessage(R.string.skip_title);
        builder.setNegativeButton(R.string.skip_cancel, new ChangeLockCancelListener(this));
        builder.setPositiveButton(R.string.skip_confirm, new ChangeLockConfirmListener(this));
        builder.show(true);
    }
}
