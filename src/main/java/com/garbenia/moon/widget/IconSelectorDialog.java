/*
 * Lets the user pick icons from a fixed grid inside an alert dialog and reports the choice as a
 * bit mask. show seeds selectedMap from an incoming mask, the grid adapter draws each cell from
 * that map, and a shared click listener toggles entries in it, refusing to select a fourth.
 * getSelectedMask folds the map back into a mask, readable from onConfirm because neither button
 * listener clears the map.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.R;
import com.garbenia.moon.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;

public class IconSelectorDialog
{
  /**
   * Builder for the current showing; the OK and cancel listeners set it to null when pressed.
   */
  AlertDialogBuilder dialog;
  PickerCallback callback;
  /**
   * Label strings parallel to iconIds by index; its length also sets how many mask bits show
   * reads.
   */
  static int[] labelIds = { R.string.insomnia, R.string.anxious, R.string.effing, R.string.dry, R.string.dried_up, R.string.hysterical, R.string.gassy, R.string.crabby, R.string.bloated, R.string.sensitive_nipples, R.string.emotional, R.string.headache, R.string.stiff, R.string.veined, R.string.birthcontrol, R.string.incisions, R.string.cesarean, R.string.vacuum_assisted };
  Context context;
  private int[] defaultIndexes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };

  public static int[] iconIds = { R.drawable.ic_cal_insomnia, R.drawable.ic_cal_anxious, R.drawable.ic_cal_effing, R.drawable.ic_cal_dry, R.drawable.ic_cal_dried_up, R.drawable.ic_cal_hysterical, R.drawable.ic_cal_gassy, R.drawable.ic_cal_crabby, R.drawable.ic_cal_bloated, R.drawable.ic_cal_sensitive_nipples, R.drawable.ic_cal_emotional, R.drawable.ic_cal_headache, R.drawable.ic_cal_stiff_joints, R.drawable.ic_cal_veined, R.drawable.ic_cal_birthcontrol, R.drawable.ic_cal_incisions, R.drawable.ic_cal_surgery, R.drawable.ic_cal_vaginal };
  GridView gridView;
  View.OnClickListener itemClickListener = new IconItemClickListener(this);

  /**
   * Maps each grid index to a Boolean selection flag; read by the adapter and toggled by the item
   * click listener.
   */
  HashMap selectedMap = new HashMap();
  BaseAdapter adapter = new IconGridAdapter(this);

  /**
   * selectedMask is the incoming mask; for example, 5 preselects entries 0 and 2.
   */
  public void show(Context paramContext, int selectedMask) { this.dialog = new AlertDialogBuilder(paramContext);
    this.context = paramContext;
    RelativeLayout localRelativeLayout = (RelativeLayout)View.inflate(paramContext, R.layout.icon_selector_dialog, null);
    this.gridView = ((GridView)localRelativeLayout.findViewById(R.id.grid_view));
    this.gridView.setAdapter(this.adapter);
    this.dialog.setTitle(paramContext.getString(R.string.help1));
    this.dialog.setView(localRelativeLayout);
    // Drops the previous showing's choices; each index then gets an explicit true or false, since
    // getView unboxes every entry.
    this.selectedMap.clear();
    // Bits at or above labelIds.length in the incoming mask are ignored.
    for (int i = 0; i < labelIds.length; i++) {
      if (DeviceUtils.isBitSet(selectedMask, i))
        this.selectedMap.put(Integer.valueOf(i), Boolean.valueOf(true));
      else {
        this.selectedMap.put(Integer.valueOf(i), Boolean.valueOf(false));
      }
    }

    this.dialog.setPositiveButton(paramContext.getString(R.string.ok_label), new IconConfirmListener(this));
    this.dialog.setNegativeButton(paramContext.getString(R.string.cancel_label), new IconCancelListener(this));
    this.dialog.show(true);
  }

  public void setCallback(PickerCallback paramCallback)
  {
    this.callback = paramCallback;
  }

  // bit mask with one bit set per selected icon index
  public int getSelectedMask()
  {
    int i = 0;

    for (Iterator localIterator = this.selectedMap.keySet().iterator(); localIterator.hasNext(); )
    {
      Integer localInteger = (Integer)localIterator.next();

      if (((Boolean)this.selectedMap.get(localInteger)).booleanValue()) {
        // Each selected index sets its own bit, for example indexes 0 and 2 give 1 | 4 = 5; 18
        // indexes fit in an int.
        i |= 1 << localInteger.intValue();
      }
    }

    return i;
  }
}
