/*
 * Turns a click on a keypad button into controller input. button_i enters digitOrder.get(i) as a
 * one-character string, and button_delete deletes. The controller attaches one shared instance to
 * every digit button and to the delete target, and KeypadHandler calls it directly when it
 * releases a simulated key. Clicks on other ids are ignored.
 */
package com.garbenia.moon.lock;

import android.view.View;

class KeypadClickListener implements View.OnClickListener {
	final AppLockKeypadController keypad;

	KeypadClickListener(AppLockKeypadController keypad) {
		this.keypad = keypad;
	}

	@Override
	public void onClick(View view) {
		// Going through digitOrder keeps the entered digit equal to the label shown on the key,
		// even when the order is shuffled.
		switch (view.getId()) {
			case R.id.button_0:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(0)));
				break;
			case R.id.button_1:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(1)));
				break;
			case R.id.button_2:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(2)));
				break;
			case R.id.button_3:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(3)));
				break;
			case R.id.button_4:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(4)));
				break;
			case R.id.button_5:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(5)));
				break;
			case R.id.button_6:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(6)));
				break;
			case R.id.button_7:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(7)));
				break;
			case R.id.button_8:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(8)));
				break;
			case R.id.button_9:
				this.keypad.onDigitPressed(String.valueOf(this.keypad.digitOrder.get(9)));
				break;
			case R.id.button_delete:
				this.keypad.onDeletePressed();
				break;
		}
	}
}
