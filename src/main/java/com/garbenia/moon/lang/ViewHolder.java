/*
 * Caches one row's label and check icon so LanguageSettingAdapter.getView can refill a recycled
 * row without looking the views up again.
 */
package com.garbenia.moon.lang;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Store label
 */
public final class ViewHolder
{
  
  public TextView label;
  
  public ImageView icon;
  
  final LanguageSettingAdapter adapter;
  
  public ViewHolder(LanguageSettingAdapter adapter)
  {
    this.adapter = adapter;
  }
}
