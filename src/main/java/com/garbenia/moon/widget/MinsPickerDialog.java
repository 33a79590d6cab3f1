/*
 * Shows a minutes wheel in an alert dialog whose OK and cancel buttons report to a PickerCallback.
 * getMins reads the wheel, so it works only after show has created it; the confirm path leaves the
 * wheel in place for reading from onConfirm.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.R;

public class MinsPickerDialog
{
  MinsSelectorWheelView minsWheel;
  PickerCallback listener;
  AlertDialogBuilder dialog;
  private View.OnClickListener itemClickListener = new MinsItemClickListener(this);

  public void show(Context paramContext)
  {
    // A new builder per call; the button listeners null this field when pressed.
    this.dialog = new AlertDialogBuilder(paramContext);
    RelativeLayout localRelativeLayout = (RelativeLayout)View.inflate(paramContext, R.layout.mins_selector_dialog, null);
    this.dialog.setTitle(paramContext.getString(R.string.period));
    this.minsWheel = ((MinsSelectorWheelView)localRelativeLayout.findViewById(R.id.mins));
    this.dialog.setView(localRelativeLayout);
    this.dialog.setPositiveButton(paramContext.getString(R.string.ok_label), new MinsConfirmListener(this));
    this.dialog.setNegativeButton(paramContext.getString(R.string.cancel_label), new MinsCancelListener(this));
    this.dialog.show(true);
  }

  public void setListener(PickerCallback paramCallback)
  {
    this.listener = paramCallback;
  }

  public int getMins()
  {
    return this.minsWheel.getMins();
  }
}
