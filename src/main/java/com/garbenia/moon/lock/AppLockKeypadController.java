/*
 * Runs a numeric passcode keypad. It binds ten digit keys and a delete target inside its inflated
 * layout, collects presses into a PasscodeDots display, compares the entry with the stored
 * passcode, and reports the outcome through a KeypadListener. Click listeners call onDigitPressed
 * and onDeletePressed. The delayed clear and unlock steps, and every step of simulated typing, run
 * as messages on a KeypadHandler that writes back into resetPending, inputEnabled and
 * passcodeInput. Simulated typing alternates handler messages with ObjectAnimator listeners, and
 * each link posts or starts the next. setupKeypad needs the inflated views, and it runs again on
 * every theme change or refresh.
 */
package com.garbenia.moon.lock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class AppLockKeypadController extends LinearLayout  {
    private ScreenMode mode;
    private View keypadContainer;
    PasscodeDots passcodeInput;
    /**
     * Message codes handled by KeypadHandler. MSG_PRESS_DIGIT and MSG_RELEASE_DIGIT carry the
     * run's PendingKeyPress as the message object.
     */
    static final int MSG_CLEAR_INPUT = 1;
    static final int MSG_UNLOCK = 2;
    static final int MSG_PRESS_DIGIT = 3;
    static final int MSG_RELEASE_DIGIT = 4;
    private static final int PRESS_DELAY_MS = 200;
    /**
     * This one value is the wait before a simulated run starts, the time a simulated key stays
     * pressed, and the length of the fade between keys.
     */
    private static final int KEY_DELAY_MS = 200;
    KeypadListener numberInputListener = null;
    /**
     * Set after a wrong or too long entry. While it is true, the next digit or delete first wipes
     * the shown input and drops any queued MSG_CLEAR_INPUT.
     */
    boolean resetPending = false;
    /**
     * Cleared once the passcode matches, so further presses are ignored until KeypadHandler
     * handles MSG_UNLOCK or MSG_CLEAR_INPUT and sets it back.
     */
    boolean inputEnabled = true;
    private boolean autoResetDisabled = false;
    private int passcodeLength = 4;
    /**
     * Raw list of Integer: button_i shows and enters digitOrder.get(i). KeypadClickListener reads
     * it too, so it must always hold ten entries.
     */
    ArrayList digitOrder = new ArrayList();

    Handler handler = new KeypadHandler(this);
    /**
     * While this is null, an entry is never matched and never judged incorrect; it is only
     * reported through onInput until the ten-digit cap.
     */
    String passcode;
    View rootView;
    View.OnClickListener clickListener = new KeypadClickListener(this);
    private View.OnLongClickListener longClickListener = new KeypadLongClickListener(this);

    KeypadTheme theme = null;

    public AppLockKeypadController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public AppLockKeypadController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

	/**
	 * Runs from both constructors, before inflation finishes. The mode is only assigned here in
	 * this class, so the theme-less colours and drawables come from the Setting case.
	 */
	protected void initialize() {
		rootView = this;

		this.mode = ScreenMode.Setting;
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must be looked up before setupKeypad, which hands it to the new PasscodeDots.
        this.keypadContainer = this.findViewById(R.id.keypad_container);

        this.setupKeypad();
    }

    public void clearInput() {
        this.passcodeInput.reset();
    }

    /**
     *
     * @return The string representing current input state such as "1245" or empty string
     */
    public String getInput() {
        return this.passcodeInput.getInput();
    }

    /**
     * Sets listener for number input
     */
    public void setOnNumberInputListener(KeypadListener listener) {
        numberInputListener = listener;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    /**
     * Binds every key, then builds a new PasscodeDots over keypad_container. Because setTheme and
     * refresh call this too, each of those calls replaces passcodeInput with a fresh instance.
     */
    private void setupKeypad() {
        // Passing false keeps the order 0 to 9, so button_i both shows and enters digit i.
        this.shuffleDigits(false);
        this.setupDigitKey(R.id.button_0, (Integer) digitOrder.get(0));
        this.setupDigitKey(R.id.button_1, (Integer) digitOrder.get(1));
        this.setupDigitKey(R.id.button_2, (Integer) digitOrder.get(2));
        this.setupDigitKey(R.id.button_3, (Integer) digitOrder.get(3));
        this.setupDigitKey(R.id.button_4, (Integer) digitOrder.get(4));
        this.setupDigitKey(R.id.button_5, (Integer) digitOrder.get(5));
        this.setupDigitKey(R.id.button_6, (Integer) digitOrder.get(6));
        this.setupDigitKey(R.id.button_7, (Integer) digitOrder.get(7));
        this.setupDigitKey(R.id.button_8, (Integer) digitOrder.get(8));
        this.setupDigitKey(R.id.button_9, (Integer) digitOrder.get(9));

        this.setupActionKey(R.id.img_delete, R.id.button_delete);

        this.passcodeInput = new PasscodeDots(this, this.keypadContainer, this.mode);
    }

    /**
     * With isShuffle true it draws random digits, redrawing any digit already taken, until all ten
     * distinct digits are placed; otherwise it fills 0 to 9 in order.
     */
    private void shuffleDigits(boolean isShuffle) {
        digitOrder.clear();
        if (isShuffle) {
            Random random = new Random();
            for (int i = 0; i < 10; i++) {
                int digit;
                do {
                    digit = random.nextInt(10);
                } while (digitOrder.contains(digit));
                digitOrder.add(digit);
            }
        } else {
            for (int i = 0; i < 10; i++) {
                digitOrder.add(i);
            }
        }
    }

    /**
     * Wires one digit button to the shared click listener and styles the button and its label. The
     * label is the sibling directly after the button in the same parent, so the layout must keep
     * that order.
     */
    private void setupDigitKey(int buttonId, int digit) {
	    AppLockColorFilterImageView btnView = (AppLockColorFilterImageView)this.rootView.findViewById(buttonId);

        if ( btnView != null ) {
            btnView.setClickable(true);
            btnView.setOnClickListener(clickListener);

            ViewGroup parent = (ViewGroup) btnView.getParent();
            TextView label = (TextView)parent.getChildAt(parent.indexOfChild(btnView) + 1);

	        // With no theme: the text colour and drawable come from the mode, the numeric label is
	        // shown, and no custom colour filter stays on the button.
	        if ( this.theme == null ) {
		        label.setTextColor(getDigitTextColor());

                btnView.setImageResource(getDigitBackground());

		        label.setVisibility(View.VISIBLE);
		        label.setText(String.valueOf(digit));
                label.setBackgroundDrawable(null);

		        btnView.resetColorFilter();
	        }
	        else {
		        label.setTextColor(this.theme.getTextColor());

                label.setVisibility(this.theme.digitVisible ? View.VISIBLE : View.INVISIBLE);

                // blankDigits hides the number and shows digitBackgrounds[digit] instead, so that
                // array needs an entry for each digit used.
                if ( this.theme.blankDigits ) {
                    label.setText("");
                    label.setBackgroundDrawable(this.theme.digitBackgrounds[digit]);
                }
                else {
			        label.setText(String.valueOf(digit));
                    label.setBackgroundDrawable(null);
                }

		        // A single drawable is shared by all keys: each button gets its own copy from the
		        // constant state and keeps any colour filter it already has. With one drawable per
		        // digit, digitDrawables[digit] is used and the filter is cleared.
		        if ( this.theme.digitDrawables.length == 1 ) {
			        btnView.setImageDrawable(this.theme.digitDrawables[0].getConstantState().newDrawable());
		        }
		        else {
			        btnView.setImageDrawable(this.theme.digitDrawables[digit].getConstantState().newDrawable());
			        btnView.resetColorFilter();
		        }
	        }
        }
    }

    /**
     * imgId is the delete icon and btnId the view that takes clicks and long clicks. Nothing is
     * wired when the icon is missing.
     */
    private void setupActionKey(int imgId, int btnId) {
        AppLockColorFilterImageView btnView = (AppLockColorFilterImageView)this.rootView.findViewById(imgId);

        if ( btnView != null ) {
            View clickMask = rootView.findViewById(btnId);

            clickMask.setClickable(true);
            clickMask.setOnClickListener(clickListener);
            clickMask.setOnLongClickListener(longClickListener);

            btnView.setVisibility(View.VISIBLE);

	        if ( this.theme == null ) {
		        btnView.setImageResource(getActionBackground());
		        btnView.resetColorFilter();
	        }
	        else if ( this.theme.actionDrawable != null ) {
		        // A theme action drawable replaces the text titles, which are hidden when the
		        // layout has them.
		        btnView.setImageDrawable(this.theme.actionDrawable);

		        if ( this.rootView.findViewById(R.id.title_delete_1) != null ) {
			        this.rootView.findViewById(R.id.title_delete_1).setVisibility(View.GONE);
		        }

		        if ( this.rootView.findViewById(R.id.title_delete_2) != null ) {
			        this.rootView.findViewById(R.id.title_delete_2).setVisibility(View.GONE);
		        }
	        }
            else {
                // Without an action drawable, the text titles take over when present: the first
                // uses the theme's colour state list if one is given, the second uses the plain
                // text colour, and the icon leaves the layout. title_delete_2 must exist whenever
                // title_delete_1 does.
                if (this.rootView.findViewById(R.id.title_delete_1) != null) {
                    TextView t1 = (TextView)this.rootView.findViewById(R.id.title_delete_1);
                    TextView t2 = (TextView)this.rootView.findViewById(R.id.title_delete_2);

                    t1.setVisibility(View.VISIBLE);
                    if (this.theme.getTextColorStates() != null) {
                        t1.setTextColor(this.theme.getTextColorStates());
                    }

                    t2.setVisibility(View.VISIBLE);
                    t2.setTextColor(this.theme.getTextColor());
                    btnView.setVisibility(View.GONE);
                }
                else {
                    btnView.setImageDrawable(this.theme.actionDrawable);
                }
            }
        }
    }

    private static final int ENTRY_ANIM_DURATION = 100;
    private static final int INCORRECT_ANIM_DURATION = 1000;
    private static final int BUZZ_DURATION = 150;
    private int[] screenLocation;

    /**
     * Handles one digit, whether tapped or simulated. The checks run in this order: ignore the
     * press while input is disabled, clear a pending wrong entry, refuse an eleventh digit, then
     * append and compare. Example with passcode "1234": after "123" the listener gets
     * onInput("123"). "1234" shows as pressed, disables input and posts MSG_UNLOCK after 100 ms.
     * "1235" shows as incorrect and schedules a clear after 1000 ms.
     */
    void onDigitPressed(String digit) {
        if ( !this.inputEnabled ) {
            return;
        }

        // The queued clear is removed first so it cannot wipe the new entry later; the old entry
        // is then cleared at once.
        if (this.resetPending) {
            this.handler.removeMessages(MSG_CLEAR_INPUT);
            this.passcodeInput.reset();
            this.resetPending = false;
        }

        int enteredDigits = this.passcodeInput.getInput().length();

        // The cap applies even when no passcode is set. The digit is not added, and resetPending
        // makes the next key start from empty.
        if (enteredDigits >= 10 ) {
            this.passcodeInput.showIncorrect();

            this.handler.sendEmptyMessageDelayed(MSG_CLEAR_INPUT, INCORRECT_ANIM_DURATION);

            if (numberInputListener != null) {
                numberInputListener.onInputTooLong();
            }
            this.resetPending = true;
        }
        else {
            this.passcodeInput.append(digit);

		    if ( this.passcodeInput.getInput().equals(this.passcode) ) {
                this.passcodeInput.showPressed();
                this.handler.sendEmptyMessageDelayed(MSG_UNLOCK, ENTRY_ANIM_DURATION);
			    this.inputEnabled = false;
            }
            else if (this.passcode != null && this.passcode.length() <= this.passcodeInput.getInput().length()) {
                // Reached once the entry is at least as long as the passcode without matching it.
                this.passcodeInput.showIncorrect();

                // With auto reset disabled, the wrong entry stays on screen until the next digit
                // or delete clears it through resetPending.
                if ( !this.autoResetDisabled ) {
                    this.handler.sendEmptyMessageDelayed(MSG_CLEAR_INPUT, INCORRECT_ANIM_DURATION);
                }

                this.resetPending = true;

                if (this.numberInputListener != null) {
                    this.numberInputListener.onPasscodeIncorrect();
                }
            }
            else if (this.numberInputListener != null) {
                this.numberInputListener.onInput(this.passcodeInput.getInput());
            }
        }
    }

    /**
     * While a wrong entry is pending, delete clears the whole entry without notifying the
     * listener. Otherwise it drops the last digit and reports the shorter input through onInput.
     */
    final void onDeletePressed() {
        if ( !this.inputEnabled ) {
            return;
        }

        if (this.resetPending) {
            this.handler.removeMessages(MSG_CLEAR_INPUT);

            this.passcodeInput.reset();

            this.resetPending = false;
        }
        else {
            this.passcodeInput.deleteLast();

            if (numberInputListener != null) {
                this.numberInputListener.onInput(this.passcodeInput.getInput());
            }
        }
    }

    /**
     * The switch has only a default case, so every mode gets btn_digit_normal.
     */
    private int getDigitBackground() {
        int background = 0;

        switch (this.mode) {
            default:
                background = R.drawable.btn_digit_normal;
                break;
        }

        return background;
    }

    /**
     * LockScreen and Backup share one text colour; every other mode gets the default one.
     */
    private int getDigitTextColor() {
        int color = 0;

        switch (this.mode) {
            default:
                color = 0xff999999;
                break;
            case LockScreen:
            case Backup:
                color = 0xffffffff;
                break;
        }

        return color;
    }

    /**
     * As in getDigitBackground, only the default case exists, so every mode gets
     * btn_delete_normal.
     */
    private int getActionBackground() {
        int background = 0;

        switch (this.mode) {
            default:
                background = R.drawable.btn_delete_normal;
                break;
        }

        return background;
    }

    /**
     * Sets visual theme for entire AppLockKeypadController
     */
    public void setTheme(KeypadTheme theme) {
        this.theme = theme;

        // Rebinds every key at once, so a theme set after inflation takes effect. Passing null
        // brings back the mode-based look.
        this.setupKeypad();
    }

    /**
     * Refreshes current view state in case theme has been changed dynamically
     */
    public void refresh() {
        this.setupKeypad();
    }

    /**
     * Disables the ten digit buttons and the delete target. Simulated typing calls the click
     * listener directly, so it is not stopped by this.
     */
    public void disableKeys() {
        this.rootView.findViewById(R.id.button_0).setEnabled(false);
        this.rootView.findViewById(R.id.button_1).setEnabled(false);
        this.rootView.findViewById(R.id.button_2).setEnabled(false);
        this.rootView.findViewById(R.id.button_3).setEnabled(false);
        this.rootView.findViewById(R.id.button_4).setEnabled(false);
        this.rootView.findViewById(R.id.button_5).setEnabled(false);
        this.rootView.findViewById(R.id.button_6).setEnabled(false);
        this.rootView.findViewById(R.id.button_7).setEnabled(false);
        this.rootView.findViewById(R.id.button_8).setEnabled(false);
        this.rootView.findViewById(R.id.button_9).setEnabled(false);
        this.rootView.findViewById(R.id.button_delete).setEnabled(false);
    }

    /**
     * Converts all digits in passed string into corresponding keypad button pushes
     * @param input The string such as "134545"
     * @param visualInput The view to pull "animated typing" animation from and to
     * @param origX Start X position of animation flow
     * @param origY Start Y position of animation flow
     */
    public void simulateInput(String input, View visualInput, int origX, int origY) {
        // Stops any run already in progress, because every run shares the handler messages and the
        // animator fields.
        this.cancelPendingAnimations();

        this.passcodeLength = !TextUtils.isEmpty(input) ? input.length() : 0;

        // This one PendingKeyPress object travels through every message and listener of the run.
        // KeypadHandler advances index after each release.
        PendingKeyPress ph = new PendingKeyPress();
        ph.text = input;
        ph.index = 0;
        ph.view = visualInput;
        ph.originX = origX;
        ph.originY = origY;

        // Starts the chain: MSG_PRESS_DIGIT, then pressDigitAt, an optional slide, pressView, then
        // MSG_RELEASE_DIGIT, which clicks the key. When digits remain, a fade follows and leads to
        // the next MSG_PRESS_DIGIT. The run stops after the last digit of the input or of the
        // passcode, whichever comes first.
        this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_PRESS_DIGIT, ph), KEY_DELAY_MS);
    }


    ObjectAnimator fadeAnimator;
    ObjectAnimator translateAnimator;


    /**
     * Stops any running repeating animation loop on pressed keys
     */
    public void cancelPendingAnimations() {
        // The animators are cancelled before the messages are removed. Cancelling a started
        // animator runs its listener's onAnimationEnd, which posts MSG_PRESS_DIGIT or, through
        // pressView, MSG_RELEASE_DIGIT, and the removeMessages calls that follow drop those
        // messages.
        this.cancelTranslateAnimation();
        this.cancelFadeAnimation();

        this.handler.removeMessages(MSG_PRESS_DIGIT);
        this.handler.removeMessages(MSG_RELEASE_DIGIT);
    }

    /**
     * Maps a digit to button_N; values outside 0 to 9 fall back to button_0. On release, the click
     * enters digitOrder.get(N), which equals N in the unshuffled order.
     */
    void pressDigitAt(int digit, PendingKeyPress ph) {
        int buttonId = R.id.button_0;
        switch (digit) {
            case 0:
	            buttonId = R.id.button_0;
                break;
            case 1:
	            buttonId = R.id.button_1;
                break;
            case 2:
	            buttonId = R.id.button_2;
                break;
            case 3:
	            buttonId = R.id.button_3;
                break;
            case 4:
	            buttonId = R.id.button_4;
                break;
            case 5:
	            buttonId = R.id.button_5;
                break;
            case 6:
	            buttonId = R.id.button_6;
                break;
            case 7:
	            buttonId = R.id.button_7;
                break;
            case 8:
	            buttonId = R.id.button_8;
                break;
            case 9:
	            buttonId = R.id.button_9;
                break;
        }

	    ph.buttonId = buttonId;

	    View button = rootView.findViewById(buttonId);

        if ( button != null ) {
			// With a visual view, the view is first placed over the key and slid upward, and the
			// key is pressed after that. Without a view, the key is pressed at once.
			if (ph.view != null) {
				if (this.screenLocation == null) {
					this.screenLocation = new int[2];
				}

				if (ph.index == 0) {
					ph.view.setAlpha(1f);
				}

				button.getLocationOnScreen(this.screenLocation);

				// The slide starts half a key height below the key centre and ends on the centre.
				// Example: a key at screen y 500 with height 80 and originY 100 gives translateY
				// 500-100+40+40 = 480, animated to 440. With x 200, width 100 and originX 50,
				// translateX is 200.
				int offsetY = button.getHeight() / 2;

				int translateX = this.screenLocation[0]
						- ph.originX
						+ (button.getWidth() / 2);

				int translateY = this.screenLocation[1]
						- ph.originY
						+ (button.getHeight() / 2)
						+ offsetY;

				ph.view.setTranslationX(translateX);
				ph.view.setTranslationY(translateY);

				ph.view.setAlpha(1f);

				this.translateAnimator = ObjectAnimator.ofFloat(ph.view, "translationY",
						translateY - offsetY);

				// When the 150 ms slide ends, PressAnimationListener presses the key through
				// pressView.
				this.translateAnimator
						.addListener(new PressAnimationListener(this, button, ph));
				this.translateAnimator.setDuration(BUZZ_DURATION);
				this.translateAnimator.start();
			} else {
				this.pressView(button, ph);
			}
		}
    }

    /**
     * Only a started animator is cancelled. PressAnimationListener clears the field when the
     * animation ends.
     */
    private void cancelTranslateAnimation() {
        if ( this.translateAnimator != null ) {
            if ( this.translateAnimator.isStarted() ) {
                this.translateAnimator.cancel();
            }
        }
    }

    /**
     * Keeps the key pressed for KEY_DELAY_MS. The MSG_RELEASE_DIGIT handler then releases it and
     * performs the click.
     */
    void pressView(View btnView, PendingKeyPress ph) {
        btnView.setPressed(true);

        this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_RELEASE_DIGIT, ph), KEY_DELAY_MS);
    }

    /**
     * Fades the visual view from opaque to transparent over KEY_DELAY_MS. FadeAnimationListener
     * then posts the next MSG_PRESS_DIGIT.
     */
    void fadeOutKey(PendingKeyPress ph) {
	    this.fadeAnimator = ObjectAnimator.ofFloat(ph.view, "alpha", 1f, 0f);
	    this.fadeAnimator.addListener(new FadeAnimationListener(this, ph));
	    this.fadeAnimator.setDuration(KEY_DELAY_MS);
	    this.fadeAnimator.start();
    }

    private void cancelFadeAnimation() {
        if ( this.fadeAnimator != null ) {
            if ( this.fadeAnimator.isStarted() ) {
                this.fadeAnimator.cancel();
            }
        }
    }

    /**
     * When true, a wrong passcode is not cleared by the timer; it stays until the next key press.
     */
    public void setAutoResetDisabled(boolean flag) {
        this.autoResetDisabled = flag;
    }
}
