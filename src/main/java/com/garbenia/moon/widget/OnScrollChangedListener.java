/*
 * Callback passing an ObservableScrollView with its l, t, oldl and oldt values.
 */
package com.garbenia.moon.widget;

public abstract interface OnScrollChangedListener
{
  public abstract void onScrolled(ObservableScrollView view, int l, int t, int oldl, int oldt);
}
