/*
 * Click handler that dismisses a NiftyDialogBuilder only while its cancelable flag is true;
 * otherwise the click does nothing.
 */
package com.garbenia.moon.widget;

import android.view.View;

 class DialogDismissClickListener
  implements View.OnClickListener
{
  final NiftyDialogBuilder dialog;

  DialogDismissClickListener(NiftyDialogBuilder paramNiftyDialogBuilder)
  {
    this.dialog = paramNiftyDialogBuilder;
  }

  public void onClick(View paramView)
  {
    if (this.dialog.cancelable)
      this.dialog.dismiss();
  }
}
