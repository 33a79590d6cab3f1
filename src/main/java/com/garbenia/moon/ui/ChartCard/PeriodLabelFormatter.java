/*
 * Turns chart values into axis text. The constructor keeps the span list and picks a date pattern.
 * formatLabel maps x values to span start dates and y values to whole numbers, and no day renderer
 * is supplied. updateFormat can be called again to pick up a carrier change.
 */
package com.garbenia.moon.ui.ChartCard;

import com.jjoe64.graphview.DayRenderer;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Labels of the period bar chart. An x value is a position in the span list and shows that span's
 * start date; a y value is a whole number of days.
 */
public class PeriodLabelFormatter extends ChartLabelFormatter {

    private final List<PeriodSpan> spans;
    private SimpleDateFormat dateFormat;

    public PeriodLabelFormatter(List<PeriodSpan> spans) {
        this.spans = spans;
        updateFormat();
    }

    @Override
    public void updateFormat() {
        // Carrier type 2 gets day-first dates; every other type gets month-first dates.
        if (DeviceUtils.getCarrierType(BloodMagicApplication.getInstance()) == 2) {
            dateFormat = new SimpleDateFormat("dd/MM");
        } else {
            dateFormat = new SimpleDateFormat("MM/dd");
        }
    }

    @Override
    public String formatLabel(double value, boolean isValueX) {
        if (!isValueX) {
            // The cast truncates toward zero, so 4.9 shows as 4.
            return "" + (long) value;
        }
        // Rounding lets a value near a bar position, such as 2.97, still label span 2. Positions
        // outside the list get an empty label.
        int index = (int) Math.round(value);
        if (index < 0 || index >= spans.size()) {
            return "";
        }
        return dateFormat.format(new Date(DataManager.toMillis(spans.get(index).startTime)));
    }

    /**
     * The x values are list positions, not days, so there are no day markers.
     */
    @Override
    public DayRenderer getRenderer() {
        return null;
    }
}
