/*
 * Subclasses supply the label text and an optional per-day renderer. This base only fixes
 * setViewport as a no-op, so no subclass can consult the visible range.
 */
package com.garbenia.moon.ui.ChartCard;

import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.DayRenderer;

/**
 * Base of the chart label formatters. The labels depend only on the values, so the viewport the
 * graph hands in is not kept.
 */
public abstract class ChartLabelFormatter implements LabelFormatter {

    /**
     * Picks the date pattern for the current carrier type.
     */
    public abstract void updateFormat();

    /**
     * The per-day drawing hooks that ChartGraphView calls, or null for none.
     */
    public abstract DayRenderer getRenderer();

    /**
     * Deliberately empty; the graph may call it freely and nothing is stored.
     */
    @Override
    public void setViewport(Viewport viewport) {
    }
}
