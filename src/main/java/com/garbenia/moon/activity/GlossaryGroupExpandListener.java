/*
 * Keeps at most one glossary group expanded: when a different group opens, the one recorded in
 * selectedGroup is collapsed and the new position is recorded.
 */
package com.garbenia.moon.activity;

import android.widget.ExpandableListView;

class GlossaryGroupExpandListener
  implements ExpandableListView.OnGroupExpandListener
{
  final GlossaryActivity activity;

  GlossaryGroupExpandListener(GlossaryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onGroupExpand(int groupPosition)
  {
    if (this.activity.selectedGroup != groupPosition)
    {
      if (this.activity.listView.isGroupExpanded(this.activity.selectedGroup)) {
        this.activity.listView.collapseGroup(this.activity.selectedGroup);
      }
      this.activity.selectedGroup = groupPosition;
    }
  }
}
