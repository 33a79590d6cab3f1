package com.garbenia.moon.widget;

/**
 * Receives the ObservableScrollView that scrolled along with four int scroll values.
 */
public abstract interface OnScrollChangedListener
{
  public abstract void onScrolled(ObservableScrollView paramObservableScrollView, int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
