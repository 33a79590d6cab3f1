/*
 * Feeds the language list to a ListView straight from the LanguageManager singleton, so count,
 * items and row contents follow that shared list. Each row shows the entry's display name and a
 * check icon that is visible only while the entry is selected. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.garbenia.moon.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.R;

public class LanguageSettingAdapter extends BaseAdapter
{
  
  private LayoutInflater inflater;
  
  private Context context = null;
  
  @Override
  public Object getItem(int position)
  {
    return getLanguage(position);
  }
  
  public LanguageSettingAdapter(Context context)
  {
    inflater = LayoutInflater.from(context);
    this.context = context;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    
    // A recycled view is reused only if it carries a holder. The tag is set below only when a
    // language was found, so a row without one is inflated again next time.
    if (convertView != null && convertView.getTag() != null)
    {
      holder = (ViewHolder)convertView.getTag();
    }
    else
    {
      holder = new ViewHolder(this);
      convertView = inflater.inflate(R.layout.language_setting_item, null);
      holder.label = (TextView)convertView.findViewById(R.id.label);
      holder.icon = (ImageView)convertView.findViewById(R.id.icon);
    }
    
    Language language = LanguageManager.getInstance().getLanguage(position);
    if (language != null)
    {
      holder.label.setText(language.getDisplayName());
      
      if (language.isSelected()) {
        holder.icon.setVisibility(View.VISIBLE);
      } else {
        holder.icon.setVisibility(View.GONE);
      }
      
      
      convertView.setTag(holder);
    }
    

    return convertView;
  }
  
  @Override
  public int getCount()
  {
    return LanguageManager.getInstance().getCount();
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  public Language getLanguage(int position)
  {
    return LanguageManager.getInstance().getLanguage(position);
  }
}
