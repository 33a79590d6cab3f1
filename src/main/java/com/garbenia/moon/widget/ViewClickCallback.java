/*
 * Callback that hands the clicked View to its implementer.
 */
package com.garbenia.moon.widget;

import android.view.View;

public abstract interface ViewClickCallback
{
  public abstract void onViewClick(View paramView);
}
