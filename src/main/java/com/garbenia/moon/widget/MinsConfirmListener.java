/*
 * OK button handler for MinsPickerDialog: notifies the listener if set, then drops the owner's
 * builder reference.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class MinsConfirmListener
  implements DialogInterface.OnClickListener
{
  final MinsPickerDialog owner;

  MinsConfirmListener(MinsPickerDialog paramMinsPickerDialog)
  {
    this.owner = paramMinsPickerDialog;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    if (this.owner.listener != null) {
      // minsWheel is left in place, so onConfirm can still call getMins.
      this.owner.listener.onConfirm();
    }
    this.owner.dialog = null;
  }
}
