/*
 * Single notification callback with no arguments and no result.
 */
package com.garbenia.moon.widget;

public abstract interface SimpleCallback
{
  public abstract void onTriggered();
}
