package com.garbenia.moon.lock;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

/**
 * Runs on the looper of the thread that created the keypad and handles the keypad's MSG_
 * messages.
 */
class KeypadHandler extends Handler {
	final AppLockKeypadController keypad;

	KeypadHandler(AppLockKeypadController keypad) {
		this.keypad = keypad;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// clear input after an incorrect entry
			case AppLockKeypadController.MSG_CLEAR_INPUT: {
				this.keypad.passcodeInput.reset();

				this.keypad.resetPending = false;
				this.keypad.inputEnabled = true;
			}
			break;
			// correct passcode entered
			case AppLockKeypadController.MSG_UNLOCK: {
				this.keypad.passcodeInput.reset();

				this.keypad.resetPending = false;
				this.keypad.inputEnabled = true;

				if ( this.keypad.numberInputListener != null ) {
					this.keypad.numberInputListener.onPasscodeMatched();
				}
			}
			break;
			// press the next digit of a simulated input
			case AppLockKeypadController.MSG_PRESS_DIGIT: {
				PendingKeyPress ph = (PendingKeyPress)msg.obj;

				int digit = -1;

				// Empty text presses nothing.
				if ( !TextUtils.isEmpty(ph.text) ) {
					digit = ph.text.charAt(ph.index) - '0';
				}

				if ( digit != -1 ) {
					this.keypad.pressDigitAt(digit, ph);
				}
			}
			break;
			// release the pressed key of a simulated input
			case AppLockKeypadController.MSG_RELEASE_DIGIT: {
				PendingKeyPress ph = (PendingKeyPress)msg.obj;

				View btn = this.keypad.rootView.findViewById(ph.buttonId);

				if ( btn != null ) {
					btn.setPressed(false);

					this.keypad.clickListener.onClick(btn);
				}

				if ( ph.view != null ) {
					ph.view.setAlpha(0f);
				}

				// Stops after min(text length, passcode length) digits. For example, text "123456"
				// with passcode "1234" presses four keys. The passcode must not be null here.
				// After the last digit no fade runs, which ends the chain.
				if (!TextUtils.isEmpty(ph.text)
						&& (ph.index < ph.text.length() - 1)
						&& (ph.index < this.keypad.passcode.length() - 1)) {
					ph.index++;

					this.keypad.fadeOutKey(ph);
				}
			}
			break;
		}

		super.handleMessage(msg);
	}
}
