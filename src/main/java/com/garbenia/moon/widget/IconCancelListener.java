/*
 * Cancel button handler for IconSelectorDialog: notifies the callback if one is set, closes the
 * dialog and drops the owner's builder reference.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class IconCancelListener
  implements DialogInterface.OnClickListener
{
  final IconSelectorDialog owner;

  IconCancelListener(IconSelectorDialog paramIconSelectorDialog)
  {
    this.owner = paramIconSelectorDialog;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    if (this.owner.callback != null) {
      this.owner.callback.onCancel();
    }
    paramDialogInterface.dismiss();

    this.owner.dialog = null;
  }
}
