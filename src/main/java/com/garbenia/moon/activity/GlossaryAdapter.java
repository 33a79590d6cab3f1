/*
 * Feeds GlossaryActivity's expandable list from its groupTypes list and groupMap. Each position
 * looks up its key in groupTypes and uses that key to fetch a GlossaryGroup from groupMap. Each
 * group row shows an icon and a name chosen by the group's kind, an arrow turned by the expanded
 * state, and the group's formatted date range. Each group has exactly one child, a line of text
 * chosen by the same kind. Items are not exposed: getGroup and getChild return null, and every id
 * is 0.
 */
package com.garbenia.moon.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.R;

class GlossaryAdapter
  extends BaseExpandableListAdapter
{
  final GlossaryActivity activity;

  GlossaryAdapter(GlossaryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public Object getChild(int groupPosition, int childPosition)
  {
    return null;
  }
  
  @Override
  public long getChildId(int groupPosition, int childPosition)
  {
    return 0L;
  }
  
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null) {
      // Rows are inflated only when the list has no recycled view to offer; a recycled view has
      // every field below set again, so stale content cannot remain.
      view = View.inflate(this.activity, R.layout.glossary_child, null);
    }
    TextView text = (TextView)view.findViewById(R.id.glossary_text);
    // The position maps through groupTypes to a key and then through groupMap to the group, so
    // both collections must agree and hold an entry for every position below getGroupCount.
    GlossaryGroup group = (GlossaryGroup)this.activity.groupMap.get(this.activity.groupTypes.get(groupPosition));
    if (group.kind == GlossaryGroup.KIND_PERIOD) {
      text.setText(R.string.glossary_period_text);
    } else if (group.kind == GlossaryGroup.KIND_FERTILE) {
      text.setText(R.string.glossary_fertile_text);
    } else {
      text.setText(R.string.glossary_other_text);
    }
    return view;
  }
  
  @Override
  public int getChildrenCount(int groupPosition)
  {
    // Every group has a single explanatory child row, whatever its kind.
    return 1;
  }
  
  @Override
  public Object getGroup(int groupPosition)
  {
    return null;
  }
  
  @Override
  public int getGroupCount()
  {
    return this.activity.groupTypes.size();
  }
  
  @Override
  public long getGroupId(int groupPosition)
  {
    return 0L;
  }
  
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null) {
      view = View.inflate(this.activity, R.layout.glossary_group, null);
    }
    ImageView kindIcon = (ImageView)view.findViewById(R.id.glossary_kind_icon);
    ImageView arrow = (ImageView)view.findViewById(R.id.glossary_arrow);
    TextView nameText = (TextView)view.findViewById(R.id.glossary_text);
    TextView dateRangeText = (TextView)view.findViewById(R.id.glossary_date_range);
    GlossaryGroup group = (GlossaryGroup)this.activity.groupMap.get(this.activity.groupTypes.get(groupPosition));
    // The arrow points one way when the group is collapsed and is turned 180 degrees when it is
    // expanded.
    if (!isExpanded) {
      arrow.setRotation(0.0F);
    } else {
      arrow.setRotation(180.0F);
    }
    if (group.kind == GlossaryGroup.KIND_PERIOD)
    {
      kindIcon.setBackgroundResource(R.drawable.glossary_period);
      nameText.setText(R.string.glossary_period_name);
    }
    else if (group.kind == GlossaryGroup.KIND_FERTILE)
    {
      kindIcon.setBackgroundResource(R.drawable.glossary_fertile);
      nameText.setText(R.string.glossary_fertile_name);
    }
    else
    {
      nameText.setText(R.string.glossary_other_name);
      kindIcon.setBackgroundResource(R.drawable.glossary_other);
    }
    dateRangeText.setText(group.formatDateRange());
    return view;
  }
  
  @Override
  public boolean hasStableIds()
  {
    // Ids are not stable because every id is 0, so the list cannot track rows by id across data
    // changes.
    return false;
  }
  
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return false;
  }
}
