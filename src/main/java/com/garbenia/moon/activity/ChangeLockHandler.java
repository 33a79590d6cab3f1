/*
 * Runs the delayed UI resets that ChangeLockActivity's listeners post. Only message 256 does
 * anything: it clears the drawn pattern and restores the normal-colored title. The title depends
 * on confirmed, so the text shown is decided when the message runs, not when it was posted.
 */
package com.garbenia.moon.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenia.moon.R;

class ChangeLockHandler
  extends Handler
{
  final ChangeLockActivity activity;

  ChangeLockHandler(ChangeLockActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 256:
      // Clear the drawn pattern and restore the prompt for the current step
      if (this.activity.patternView != null) {
        this.activity.patternView.clearPattern();
      }
      // A true confirmed means a first pattern is stored, so the prompt asks for it again;
      // otherwise it asks for a new pattern.
      if (this.activity.confirmed)
      {
        this.activity.titleText.setTextColor(this.activity.getResources().getColor(R.color.lock_title_normal));
        this.activity.titleText.setText(R.string.lock_pattern_title_confirm);
        break;
      }
      this.activity.titleText.setTextColor(this.activity.getResources().getColor(R.color.lock_title_normal));
      this.activity.titleText.setText(R.string.lock_pattern_title_draw);
      break;
    default:
      break;
    }
  }
}
