/*
 * Supplies DateLabelFormatter's per-day drawing choices to the graph: label color and weight,
 * which marker drawable to show, and how far a bar is filled. Every method that takes a value
 * truncates it to a long day value and compares it with the formatter's today; today gets its own
 * color, bold label and marker. Resources are looked up again on every call.
 */
package com.garbenia.moon.ui.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.jjoe64.graphview.DayRenderer;
import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.R;

class DayMarkerRenderer implements DayRenderer {
	final DateLabelFormatter formatter;

	DayMarkerRenderer(DateLabelFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public int getLabelColor(double value) {
		long date = (long) value;
		// Only an exact match with today gets the today color.
		if(date == formatter.today){
			return formatter.context.getResources().getColor(R.color.chart_axis_text_today);
		} else {
			return formatter.context.getResources().getColor(R.color.chart_xytext_color);
		}
	}

	@Override
	public boolean drawsMarkers() {
		return true;
	}

	@Override
	public int getMarkerOffset(double value) {
		// The same offset for every value: 20.5dp, negative.
		return -DimensionUtils.dpToPx(20.5f);
	}

	@Override
	public Drawable getMarker(double value) {
		// Today comes first, then the highlighted days, then the plain marker; a day that is both
		// today and highlighted gets the today marker.
		long date = (long) value;
		if(date == formatter.today){
			return formatter.context.getResources().getDrawable(R.drawable.chart_marker_today);
		} else if(formatter.highlightedDays.contains(date)) {
			return formatter.context.getResources().getDrawable(R.drawable.chart_marker_day_selected);
		} else {
			return formatter.context.getResources().getDrawable(R.drawable.chart_marker_day);
		}
		
	}

	@Override
	public boolean isLabelBold(double value) {
		long date = (long) value;
		if(date == formatter.today){
			return true;
		}
		return false;
	}

	@Override
	public void fillBar(Canvas canvas, RectF bounds, double max, double min,
			double value) {
		// A zero range would divide by zero below, so nothing is drawn then. Example: height 100,
		// min 0, max 50, value 25 gives filledHeight 50, so the marker covers the lower half.
		if (max - min != 0) {
			formatter.clipPath.reset();
			formatter.clipPath.addRect(bounds, Path.Direction.CW);
			// save and restore bracket the clip, so drawing after this bar is not clipped to its
			// bounds.
			canvas.save();
			canvas.clipRect(bounds);
			// fill the bar from the bottom up to the value's share of the range
			int filledHeight = (int) (bounds.height() * (value - min) / (max - min));
			// Top edge of the filled part; the marker is stretched from here to the bar's bottom.
			int y = (int) (bounds.bottom - filledHeight);
			formatter.marker.setBounds((int) bounds.left, y, (int) bounds.right, (int) bounds.bottom);
			formatter.marker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean hasBarFill(double value) {
		return true;
	}
}
