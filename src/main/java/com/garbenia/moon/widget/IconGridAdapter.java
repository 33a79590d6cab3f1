/*
 * Grid adapter for IconSelectorDialog: each position shows one icon and label from the owner's
 * parallel static arrays, with its selected state from selectedMap and clicks routed to the
 * owner's shared listener.
 */
package com.garbenia.moon.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.R;

 class IconGridAdapter extends BaseAdapter
{
  final IconSelectorDialog owner;

  IconGridAdapter(IconSelectorDialog paramIconSelectorDialog)
  {
    this.owner = paramIconSelectorDialog;
  }

  public int getCount()
  {
    // The count comes from iconIds while getView also indexes labelIds, so both arrays must keep
    // the same length.
    return IconSelectorDialog.iconIds.length;
  }

  public Object getItem(int paramInt)
  {
    return null;
  }

  public long getItemId(int paramInt)
  {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    if (paramView == null) {
      paramView = View.inflate(this.owner.context, R.layout.icon_selector_item, null);
    }
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.icon_view);
    TextView localTextView = (TextView)paramView.findViewById(R.id.icon_text);
    localImageView.setImageResource(IconSelectorDialog.iconIds[paramInt]);
    localTextView.setText(IconSelectorDialog.labelIds[paramInt]);
    // Unboxes the map value, so show must have filled an entry for every position; a missing key
    // throws NullPointerException.
    localImageView.setSelected(((Boolean)this.owner.selectedMap.get(Integer.valueOf(paramInt))).booleanValue());
    // The position tag tells the shared click listener which icon was tapped.
    localImageView.setTag(Integer.valueOf(paramInt));
    localImageView.setOnClickListener(this.owner.itemClickListener);
    return paramView;
  }
}
