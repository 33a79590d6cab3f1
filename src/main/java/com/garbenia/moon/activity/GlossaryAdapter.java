package com.garbenia.moon.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.R;

/**
 * Group i maps groupTypes[i] through groupMap to a GlossaryGroup. Every group has exactly one
 * child whose text depends on kind, and kinds other than 0 and 1 share the third text and icon.
 */
class GlossaryAdapter
  extends BaseExpandableListAdapter
{
  final GlossaryActivity activity;

  GlossaryAdapter(GlossaryActivity paramGlossaryActivity)
  {
    this.activity = paramGlossaryActivity;
  }
  
  @Override
  public Object getChild(int paramInt1, int paramInt2)
  {
    // Items and ids are never used. Views read directly from the activity, and hasStableIds is
    // false.
    return null;
  }
  
  @Override
  public long getChildId(int paramInt1, int paramInt2)
  {
    return 0L;
  }
  
  @Override
  public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    // Reuses convertView and inflates only when it is null.
    View localView = paramView;
    if (localView == null) {
      localView = View.inflate(this.activity, R.layout.glossary_child, null);
    }
    TextView localTextView = (TextView)localView.findViewById(R.id.glossary_text);
    // groupMap must hold an entry for every groupTypes value, or reading kind throws.
    GlossaryGroup localGlossaryGroup = (GlossaryGroup)this.activity.groupMap.get(this.activity.groupTypes.get(paramInt1));
    if (localGlossaryGroup.kind == GlossaryGroup.KIND_PERIOD) {
      localTextView.setText(R.string.glossary_period_text);
    } else if (localGlossaryGroup.kind == GlossaryGroup.KIND_FERTILE) {
      localTextView.setText(R.string.glossary_fertile_text);
    } else {
      localTextView.setText(R.string.glossary_other_text);
    }
    return localView;
  }
  
  @Override
  public int getChildrenCount(int paramInt)
  {
    return 1;
  }
  
  @Override
  public Object getGroup(int paramInt)
  {
    return null;
  }
  
  @Override
  public int getGroupCount()
  {
    return this.activity.groupTypes.size();
  }
  
  @Override
  public long getGroupId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (localView == null) {
      localView = View.inflate(this.activity, R.layout.glossary_group, null);
    }
    ImageView localImageView1 = (ImageView)localView.findViewById(R.id.glossary_kind_icon);
    ImageView localImageView2 = (ImageView)localView.findViewById(R.id.glossary_arrow);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.glossary_text);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.glossary_date_range);
    GlossaryGroup localGlossaryGroup = (GlossaryGroup)this.activity.groupMap.get(this.activity.groupTypes.get(paramInt));
    // The arrow is rotated 180° while the group is expanded.
    if (!paramBoolean) {
      localImageView2.setRotation(0.0F);
    } else {
      localImageView2.setRotation(180.0F);
    }
    if (localGlossaryGroup.kind == GlossaryGroup.KIND_PERIOD)
    {
      localImageView1.setBackgroundResource(R.drawable.glossary_period);
      localTextView1.setText(R.string.glossary_period_name);
    }
    else if (localGlossaryGroup.kind == GlossaryGroup.KIND_FERTILE)
    {
      localImageView1.setBackgroundResource(R.drawable.glossary_fertile);
      localTextView1.setText(R.string.glossary_fertile_name);
    }
    else
    {
      localTextView1.setText(R.string.glossary_other_name);
      localImageView1.setBackgroundResource(R.drawable.glossary_other);
    }
    // Kinds 0 and 1 need at least one record, because formatDateRange reads records.get(0) for
    // them.
    localTextView2.setText(localGlossaryGroup.formatDateRange());
    return localView;
  }
  
  @Override
  public boolean hasStableIds()
  {
    return false;
  }
  
  @Override
  public boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    return false;
  }
}
