/*
 * Formats chart axis labels and holds the state its DayMarkerRenderer reads: the today value, the
 * highlighted days, a paint, a clip path and the fill marker. X values are treated as day values,
 * compared with today and turned into dates through DataManager.toMillis; Y values become whole
 * percentages. The renderer is created in a field initializer, before the constructor body has
 * stored today and the highlighted days, so it reads them only when its methods are called.
 */
package com.garbenia.moon.ui.chart;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.jjoe64.graphview.DayRenderer;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DateLabelFormatter extends com.garbenia.moon.ui.ChartCard.ChartLabelFormatter {
	
	private SimpleDateFormat dateFormat = null;
	long today = 0;
	/**
	 * Colors and drawables come from the application context.
	 */
	Context context = BloodMagicApplication.getInstance();
	
	
	private DayRenderer renderer = new DayMarkerRenderer(this);
	
	public DateLabelFormatter(long today, ArrayList<Long> highlightedDays) {
		this.today = today;
		this.highlightedDays = highlightedDays;
		
		clipPath = new Path();
		paint = new Paint();
		// The paint takes the axis line color.
		paint.setColor(context.getResources().getColor(R.color.chart_axis_graph_line));
		
		// Drawable that DayMarkerRenderer.fillBar stretches over each bar's filled part.
		marker = context.getResources().getDrawable(R.drawable.rating_bar_fill);
		
		updateFormat();
	}
	
	ArrayList<Long> highlightedDays;
	Drawable marker;

	@Override
	public void updateFormat() {
		// A carrier type of 2 puts the day before the month; every other value puts the month
		// first.
		int type = DeviceUtils.getCarrierType(BloodMagicApplication.getInstance());
		if(type == 2) {
			dateFormat = new SimpleDateFormat("dd/MM");
		} else {
			dateFormat = new SimpleDateFormat("MM/dd");
		}
	}

	@Override
	public String formatLabel(double value, boolean isValueX) {
		String label = "";
		if (isValueX) {
			long date = (long) value;
			// Only an exact match with today gives the word instead of a date.
			if(date == today) {
				label = "Today";
			} else {
				Date d = new Date(DataManager.toMillis(date));
				label = dateFormat.format(d);
			}
		} 
		else {
			// The cast truncates, so 42.9 gives "42%".
			long v = (long) value;
			label = v + "%";
		}
		return label;
	}

	@Override
	public DayRenderer getRenderer() {
		return renderer;
	}
	
	Path clipPath;
	Paint paint;


	
}
