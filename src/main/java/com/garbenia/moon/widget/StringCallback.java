/*
 * Callback that delivers one selected string value to its implementer.
 */
package com.garbenia.moon.widget;

public abstract interface StringCallback
{
  public abstract void onValueSelected(String paramString);
}
