package com.garbenia.moon.widget;

import android.view.View;
import android.widget.Toast;

import com.garbenia.moon.R;
import com.garbenia.moon.utils.DeviceUtils;

class IconItemClickListener
  implements View.OnClickListener
{
  final IconSelectorDialog owner;

  IconItemClickListener(IconSelectorDialog paramIconSelectorDialog)
  {
    this.owner = paramIconSelectorDialog;
  }

  public void onClick(View paramView) {
    // The tag is the grid position set by the adapter.
    Integer localInteger = (Integer)paramView.getTag();

    // at most three icons may be selected at once
    if ((!paramView.isSelected()) && (DeviceUtils.countBits(this.owner.getSelectedMask()) == 3)) {
      Toast.makeText(this.owner.context, this.owner.context.getString(R.string.choose_less), Toast.LENGTH_LONG).show();
    }
    else {
      // The limit only blocks adding a fourth icon; a selected icon can always be deselected.
      paramView.setSelected(paramView.isSelected() ^ true);
      this.owner.selectedMap.put(localInteger, Boolean.valueOf(paramView.isSelected()));
      this.owner.adapter.notifyDataSetChanged();
    }
  }
}
