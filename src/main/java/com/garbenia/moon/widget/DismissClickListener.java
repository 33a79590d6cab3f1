/*
 * Wraps a click listener so that a click first dismisses a MagicCustomDialog and then runs the
 * wrapped listener with the same view.
 */
package com.garbenia.moon.widget;

import android.view.View;

 class DismissClickListener
  implements View.OnClickListener
{
  final MagicCustomDialog dialog;
  final View.OnClickListener listener;

  DismissClickListener(MagicCustomDialog paramMagicCustomDialog, View.OnClickListener paramOnClickListener)
  {
    this.dialog = paramMagicCustomDialog;
    this.listener = paramOnClickListener;
  }

  public void onClick(View paramView) {
    this.dialog.dismiss();
    // A null wrapped listener throws here, after the dialog has already closed.
    this.listener.onClick(paramView);
  }
}
