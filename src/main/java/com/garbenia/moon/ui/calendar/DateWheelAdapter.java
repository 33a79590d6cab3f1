/*
 * Backs a date wheel with sixteen consecutive days that end on the day given to the constructor,
 * oldest first. It serves them through the WheelAdapter methods. Labels are localized "today" and
 * "yesterday" strings for the last two entries. Other days get a month-and-day format, with a
 * compact pattern when the resource locale's language is Chinese.
 */
package com.garbenia.moon.ui.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.wheelview.WheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateWheelAdapter implements WheelAdapter{
    /**
     * Index 0 holds the day 15 days before the anchor and index 15 holds the anchor itself;
     * getDate and getItemLabel share this indexing.
     */
    private List dates = new ArrayList();
	private Date anchorDate;
	private Context context;
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MMM dd", BloodMagicApplication.getLocale());
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("MMMdd", BloodMagicApplication.getLocale());
	public DateWheelAdapter(Context context, Date today){
        anchorDate = today;
        // Counting i down from 15 to 0 adds 16 days in ascending order; an anchor of the 20th
        // yields the 5th through the 20th.
        for(int i=15; i >= 0; i--){
        	Date day = DateUtils.addDays(today, -i);
        	dates.add(day);
        }
        this.context = context;
	}
	@Override
	public int getItemCount() {
		return dates.size();
	}

	@Override
	public String getItemLabel(int index) {
        Date date = (Date)dates.get(index);
		Resources res = context.getResources();
		Configuration configuration = res.getConfiguration();
		// The language test uses the locale from the resource configuration, while both formatters
		// were built with BloodMagicApplication.getLocale().
		Locale locale = configuration.locale;
		if(DateUtils.isSameDay(date, anchorDate)){
			return context.getString(R.string.today);
		} else if (DateUtils.isSameDay(DateUtils.addDays(date, 1), anchorDate)) {
			return context.getString(R.string.yesterday);
		} 
		else if(locale.getLanguage().compareToIgnoreCase("zh")==0){
			return compactDateFormat.format(date).toString();
		}
		else {
			return shortDateFormat.format(date).toString();
		}
	}

	@Override
	public int getVisibleItemCount() {
		// The visible row count is fixed at 8 whatever the list size, so the wheel shows half of
		// the 16 days at once.
		return 8;
	}
	public Date getDate(int index){
		return (Date)this.dates.get(index);
	}
	@Override
	public String getItemText(int index) {
	    return getItemLabel(index);
	}

}
