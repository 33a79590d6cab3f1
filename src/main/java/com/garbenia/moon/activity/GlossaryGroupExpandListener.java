package com.garbenia.moon.activity;

import android.widget.ExpandableListView;

/**
 * Keeps at most one group open: expanding another group collapses the previously selected one
 * before the new index is stored.
 */
class GlossaryGroupExpandListener
  implements ExpandableListView.OnGroupExpandListener
{
  final GlossaryActivity activity;

  GlossaryGroupExpandListener(GlossaryActivity paramGlossaryActivity)
  {
    this.activity = paramGlossaryActivity;
  }
  
  @Override
  public void onGroupExpand(int paramInt)
  {
    if (this.activity.selectedGroup != paramInt)
    {
      if (this.activity.listView.isGroupExpanded(this.activity.selectedGroup)) {
        this.activity.listView.collapseGroup(this.activity.selectedGroup);
      }
      this.activity.selectedGroup = paramInt;
    }
  }
}
