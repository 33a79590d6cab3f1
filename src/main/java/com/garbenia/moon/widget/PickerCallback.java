/*
 * Callback pair the picker dialogs call from their OK and cancel buttons.
 */
package com.garbenia.moon.widget;

public abstract interface PickerCallback
{
  public abstract void onConfirm();

  public abstract void onCancel();
}
