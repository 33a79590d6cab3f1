package com.jjoe64.graphview;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The app's own per-day drawing hooks for a chart; graphview itself has no such interface.
 * com.garbenia.moon.widget.ChartGraphView calls them while it draws, with each x value being a
 * day on the horizontal axis and value the y of a bar.
 */
public interface DayRenderer {

    /** Colour of the horizontal label for x value value. */
    int getLabelColor(double value);

    /** Whether the label markers are drawn at all. */
    boolean drawsMarkers();

    /** Vertical offset in pixels from the label baseline to the top of its marker. */
    int getMarkerOffset(double value);

    /** Marker drawn behind the label for x value value. */
    Drawable getMarker(double value);

    /** Whether the label for x value value is drawn bold. */
    boolean isLabelBold(double value);

    /** Fills the bar of y value value inside bounds, which span the y range min..max. */
    void fillBar(Canvas canvas, RectF bounds, double max, double min, double value);

    /** Whether the bar at x value value gets the fill of fillBar. */
    boolean hasBarFill(double value);
}
