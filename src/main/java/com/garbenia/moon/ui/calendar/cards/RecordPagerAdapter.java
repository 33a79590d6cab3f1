package com.garbenia.moon.ui.calendar.cards;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garbenia.moon.R;

class RecordPagerAdapter extends android.support.v4.view.PagerAdapter
{

    final CalendarRecordHolder holder;

    RecordPagerAdapter(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
    }

    @Override
    public int getCount()
    {
        // For a user under the adult age only the first page exists.
        return holder.isAdult ? 2 : 1;
    }

    /**
     * Pages are identified by their view tag. The == check works because Integer.valueOf(1)
     * returns the same cached instance that was set as the tag.
     */
    @Override
    public int getItemPosition(Object obj)
    {
        // -2 (POSITION_NONE) drops the second page once it is no longer shown
        if (!holder.isAdult && ((View)obj).getTag() == Integer.valueOf(1))
        {
            return -2;
        } else
        {
            return super.getItemPosition(obj);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // Each page object is its own view.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        Object obj = null;
        // Positions other than 0 and 1 return null.
        if (i == 0)
        {
            // The view is attached and tagged before the holder binds and fills in its views.
            View view = View.inflate(holder.activity, R.layout.view_record_page_body, null);
            viewgroup.addView(view);
            view.setTag(Integer.valueOf(0));
            holder.initBodyViews();
            holder.updateBodyViews();
            obj = view;
        } else
        if (i == 1)
        {
            View view = View.inflate(holder.activity, R.layout.view_record_page_sex, null);
            viewgroup.addView(view);
            view.setTag(Integer.valueOf(1));
            holder.initSexViews();
            holder.updateSexViews();
            return view;
        }
        return obj;
    }
}
