/*
 * Handles taps on ChangeLockActivity's text views and switches between its pattern and keypad
 * flows by editing the activity's shared fields directly. The tip text restarts pattern entry. The
 * confirm and forgot texts swap the pattern and keypad layouts. The cancel and skip texts move the
 * keypad between its entry step and its confirm step. The close button finishes the activity.
 */
package com.garbenia.moon.activity;

import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;

class ChangeLockClickListener2
  implements View.OnClickListener
{
  final ChangeLockActivity activity;

  ChangeLockClickListener2(ChangeLockActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    if (v == this.activity.tipText)
    {
      // Clearing firstPattern and confirmed before posting message 256 makes the handler restore
      // the "draw" title rather than the "confirm" one.
      this.activity.firstPattern = "";
      this.activity.confirmed = false;
      this.activity.handler.sendEmptyMessage(256);
      this.activity.errorText.setText(R.string.lock_pattern_hint);
      this.activity.tipText.setVisibility(View.GONE);
      this.activity.confirmText.setVisibility(View.VISIBLE);
    }
    else if (v == this.activity.confirmText)
    {
      this.activity.patternLayout.setVisibility(View.GONE);
      this.activity.keypadLayout.setVisibility(View.VISIBLE);
      this.activity.keypadErrorText.setText(null);
    }
    else if (v == this.activity.forgotText)
    {
      this.activity.patternLayout.setVisibility(View.VISIBLE);
      this.activity.keypadLayout.setVisibility(View.GONE);
    }
    else if (v == this.activity.skipText)
    {
      // Returns the keypad to the entry step: the pending code and the controller's passcode are
      // cleared, so the next input is taken as a new code.
      this.activity.keypadStep = false;
      this.activity.keypadErrorText.setText(null);
      this.activity.keypadTipText.setText(R.string.lock_keypad_title_enter);
      this.activity.skipText.setVisibility(View.GONE);
      this.activity.forgotText.setVisibility(View.VISIBLE);
      this.activity.keypadTipText.setText(R.string.lock_keypad_title_enter);
      this.activity.pendingPassword = "";
      this.activity.keypadController.clearInput();
      this.activity.keypadController.setPasscode(null);
    }
    else if (v == this.activity.cancelText)
    {
      // Only acts during the entry step; once keypadStep is true, further taps are ignored until
      // skip resets it.
      if (!this.activity.keypadStep)
      {
        this.activity.keypadStep = true;
        // The typed code is saved before clearInput below wipes it, and it is then handed to the
        // controller as the passcode that the confirmation input is checked against.
        this.activity.pendingPassword = this.activity.keypadController.getInput();
        this.activity.cancelText.setVisibility(View.GONE);
        this.activity.forgotText.setVisibility(View.GONE);
        this.activity.skipText.setVisibility(View.VISIBLE);
        this.activity.keypadTipText.setText(R.string.lock_keypad_title_confirm);
        this.activity.keypadController.clearInput();
        this.activity.keypadController.setPasscode(this.activity.pendingPassword);
        this.activity.keypadErrorText.setText(R.string.lock_keypad_confirm_hint);
        new InfocReporter("bmagic_me_pas").put("setting", 3).put("source", this.activity.fromSource).report();
      }
    }
    else if (v.getId() == R.id.close_btn)
    {
      this.activity.finish();
    }
  }
}
