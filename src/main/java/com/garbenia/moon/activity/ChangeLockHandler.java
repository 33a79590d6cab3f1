package com.garbenia.moon.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles only message 256; any other code is ignored.
 */
class ChangeLockHandler
  extends Handler
{
  final ChangeLockActivity activity;

  ChangeLockHandler(ChangeLockActivity paramChangeLockActivity)
  {
    this.activity = paramChangeLockActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 256:
      // Clear the drawn pattern and restore the prompt for the current step
      if (this.activity.patternView != null) {
        this.activity.patternView.clearPattern();
      }
      // A confirmed first pattern selects the confirm-step title; otherwise the first-step title
      // is shown.
      if (this.activity.confirmed)
      {
        this.activity.titleText.setTextColor(this.activity.getResources().getColor(2131099666));
        this.activity.titleText.setText(2131165521);
        break;
      }
      this.activity.titleText.setTextColor(this.activity.getResources().getColor(2131099666));
      this.activity.titleText.setText(2131165518);
      break;
    default:
      break;
    }
  }
}
