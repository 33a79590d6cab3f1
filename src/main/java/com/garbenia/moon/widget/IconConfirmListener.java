/*
 * OK button handler for IconSelectorDialog: notifies the callback if set, then drops the owner's
 * builder reference.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class IconConfirmListener
  implements DialogInterface.OnClickListener
{
  final IconSelectorDialog owner;

  IconConfirmListener(IconSelectorDialog paramIconSelectorDialog)
  {
    this.owner = paramIconSelectorDialog;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    if (this.owner.callback != null) {
      // selectedMap is not touched, so onConfirm and later calls can still read getSelectedMask.
      this.owner.callback.onConfirm();
    }
    this.owner.dialog = null;
  }
}
