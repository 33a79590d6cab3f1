/*
 * Highlights a clicked item by giving it an orange circle background and recoloring its first
 * child's text.
 */
package com.garbenia.moon.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenia.moon.R;

class MinsItemClickListener
  implements View.OnClickListener
{
  final MinsPickerDialog owner;

  MinsItemClickListener(MinsPickerDialog paramMinsPickerDialog)
  {
    this.owner = paramMinsPickerDialog;
  }

  public void onClick(View paramView) {
    // The view must be a ViewGroup whose first child is a TextView, or the casts on the next line
    // throw.
    paramView.setBackgroundResource(R.drawable.bg_orange_circle);
    ((TextView)((ViewGroup)paramView).getChildAt(0)).setTextColor(-26967);
  }
}
