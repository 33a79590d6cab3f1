/*
 * Clears the whole entry on a long press of the delete target. Returning false leaves the long
 * click unconsumed.
 */
package com.garbenia.moon.lock;

import android.view.View;

class KeypadLongClickListener implements View.OnLongClickListener {
	final AppLockKeypadController keypad;

	KeypadLongClickListener(AppLockKeypadController keypad) {

		this.keypad = keypad;
	}

	@Override
	public boolean onLongClick(View view) {
		if ( view.getId() == R.id.button_delete ) {
			this.keypad.clearInput();
		}

		return false;
	}
}
