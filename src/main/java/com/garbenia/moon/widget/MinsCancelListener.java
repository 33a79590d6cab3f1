/*
 * Cancel button handler for MinsPickerDialog: notifies the listener if one is set, closes the
 * dialog and drops the owner's builder reference so a later show starts fresh.
 */
package com.garbenia.moon.widget;

import android.content.DialogInterface;

class MinsCancelListener
  implements DialogInterface.OnClickListener
{
  final MinsPickerDialog owner;

  MinsCancelListener(MinsPickerDialog paramMinsPickerDialog)
  {
    this.owner = paramMinsPickerDialog;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    if (this.owner.listener != null) {
      this.owner.listener.onCancel();
    }
    paramDialogInterface.dismiss();

    this.owner.dialog = null;
  }
}
