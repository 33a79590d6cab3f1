/*
 * A GraphView that styles its grid and viewport from layout attributes, can add a sample
 * sine-shaped line series, and adds per-day drawing hooks. After the library draws, onDraw takes a
 * DayRenderer from the label formatter when that formatter is a ChartLabelFormatter. It paints bar
 * fills through drawBarFills, then draws markers and redraws the horizontal labels. Both steps
 * recompute positions from the viewport's x range and the graph content box. The hooks draw
 * nothing when the formatter is another type or the x range is empty.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.DayRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.Series;
import com.garbenia.moon.ui.ChartCard.ChartLabelFormatter;
import com.wellavio.daily.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class ChartGraphView extends GraphView {

    /**
     * Taken from the view at construction and replaced by the context's resources in
     * applyAttributes; setData reads colours and sizes from it.
     */
    Resources resources = getResources();

    /**
     * Holds the series from the last setData call.
     */
    private LineGraphSeries<DataPoint> series;

    /**
     * Reused for every label on every frame, so drawing allocates no new Paint.
     */
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barBounds = new RectF();

    public ChartGraphView(Context context) {
        super(context);
    }

    public ChartGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(context, attrs);

    }

    /**
     * Styles the graph only when attrs is non-null; resources is set for every constructor, so
     * setData works either way.
     */
    public void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        resources = context.getResources();

        getGridLabelRenderer().setGridColor(Color.RED);
        getGridLabelRenderer().setVerticalLabelsVisible(false);
        getGridLabelRenderer().setTextSize(40.0f);
        getGridLabelRenderer().setHorizontalLabelsColor(resources.getDimensionPixelOffset(R.dimen.chart_thickness));

        // Fixed y range of 0 to 400 and an x window of 5 units; scrolling lets that window move
        // across wider data.
        getViewport().setYAxisBoundsManual(true);
        getViewport().setMinY(0.0);
        getViewport().setMaxY(400.0);

        getViewport().setXAxisBoundsManual(true);
        getViewport().setMinX(0.0);
        getViewport().setMaxX(5.0);

        onDataChanged(false, false);
        getViewport().setScrollable(true);

        getViewport().scrollToEnd();

        // Applies the grid and label settings made above.
        getGridLabelRenderer().reloadStyles();
    }

    public void setData() {

        // 随机生成正弦形状的示例数据
        final DataPoint[] numbers = new DataPoint[50];
        // Fifty points at x = 0 to 49, with y = sin(x / 2) times a random factor from 20 up to
        // 220, so each call gives a different curve.
        for (int i = 0; i < 50; i++) {
            numbers[i] = new DataPoint(i, Math.sin(i * 0.5) * 20.0 * (Math.random() * 10.0 + 1.0));
        }

        series = new LineGraphSeries<DataPoint>(numbers);
        series.setColor(resources.getColor(R.color.red));
        series.setThickness(resources.getDimensionPixelOffset(R.dimen.stroke_width));
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(resources.getDimension(R.dimen.point_size));

        // Each call adds a new series, and earlier ones stay on the graph.
        addSeries(series);
    }

    /**
     * After the graph itself, runs the per-day hooks of a ChartLabelFormatter's renderer: the fill
     * of each bar, then a marker under each horizontal label with the label drawn again on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LabelFormatter formatter = getGridLabelRenderer().getLabelFormatter();
        DayRenderer renderer = formatter instanceof ChartLabelFormatter ? ((ChartLabelFormatter) formatter).getRenderer() : null;
        double minX = getViewport().getMinX(false);
        double maxX = getViewport().getMaxX(false);
        // A zero or negative x span would divide by zero in the position formulas below, so the
        // hooks are skipped.
        if (renderer == null || maxX <= minX) {
            return;
        }
        drawBarFills(canvas, renderer, minX, maxX);
        GridLabelRenderer labels = getGridLabelRenderer();
        int count = labels.getNumHorizontalLabels();
        // Markers need at least two labels, since label places divide by count - 1.
        if (!renderer.drawsMarkers() || !labels.isHorizontalLabelsVisible() || count < 2) {
            return;
        }
        // The label places and alignment of GridLabelRenderer.drawHorizontalSteps without human
        // rounding: count labels evenly from minX to maxX, the outer two aligned inwards.
        labelPaint.setTextSize(labels.getTextSize());
        // Baseline of the label row: the view height minus padding and the axis title height,
        // moved down by the label space.
        float baseline = getHeight() - labels.getPadding() - labels.getHorizontalAxisTitleHeight() + labels.getLabelsSpace();
        for (int i = 0; i < count; i++) {
            // For example, count 3 over the range 0 to 4 gives the values 0, 2 and 4, each mapped
            // linearly into the content width.
            double value = minX + i * (maxX - minX) / (count - 1);
            float x = getGraphContentLeft() + (float) ((value - minX) * getGraphContentWidth() / (maxX - minX));
            String text = formatter.formatLabel(value, true);
            float textWidth = labelPaint.measureText(text);
            // The first label is left-aligned and the last right-aligned at x, so their visual
            // centre shifts by half the text width; a 40 px first label at x = 100 is centred at
            // 120, where its marker goes.
            Paint.Align align = i == 0 ? Paint.Align.LEFT : (i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            float centre = align == Paint.Align.LEFT ? x + textWidth / 2 : (align == Paint.Align.RIGHT ? x - textWidth / 2 : x);
            Drawable marker = renderer.getMarker(value);
            if (marker != null) {
                // The marker sits below the baseline by the renderer's per-day offset and is
                // centred on the label.
                int top = (int) baseline + renderer.getMarkerOffset(value);
                int half = marker.getIntrinsicWidth() / 2;
                marker.setBounds((int) centre - half, top, (int) centre + half, top + marker.getIntrinsicHeight());
                marker.draw(canvas);
            }
            // The text is drawn after the marker, so the label stays on top of it.
            labelPaint.setColor(renderer.getLabelColor(value));
            labelPaint.setFakeBoldText(renderer.isLabelBold(value));
            labelPaint.setTextAlign(align);
            canvas.drawText(text, x, baseline, labelPaint);
        }
    }

    /**
     * Hands each bar of the bar series, spanning the whole y range, to the renderer's fill. The
     * bar places follow BarGraphSeries.draw: one slot per smallest x gap, the series side by side.
     */
    private void drawBarFills(Canvas canvas, DayRenderer renderer, double minX, double maxX) {
        List<BarGraphSeries<?>> bars = new ArrayList<BarGraphSeries<?>>();
        // Sorted x values of all bar series in view, without duplicates, used only to find the
        // smallest gap.
        TreeSet<Double> xs = new TreeSet<Double>();
        for (Series<?> series : getSeries()) {
            if (series instanceof BarGraphSeries) {
                bars.add((BarGraphSeries<?>) series);
                for (Iterator<? extends DataPointInterface> it = series.getValues(minX, maxX); it.hasNext(); ) {
                    xs.add(it.next().getX());
                }
            }
        }
        if (xs.isEmpty()) {
            return;
        }
        // Smallest difference between neighbouring x values; it stays 0 when there is a single
        // distinct x.
        double minGap = 0;
        Double last = null;
        for (Double x : xs) {
            if (last != null && (minGap == 0 || x - last < minGap)) {
                minGap = x - last;
            }
            last = x;
        }
        // For example, x values 0 to 5 in steps of 1 over a range of 0 to 5 give minGap 1 and 6
        // slots, so a 500 px content width gives a slotWidth of 100. A single x value gives one
        // slot as wide as the content.
        int slots = minGap == 0 ? 1 : (int) Math.round((maxX - minX) / minGap) + 1;
        int width = getGraphContentWidth();
        int slotWidth = slots == 1 ? width : width / (slots - 1);
        double maxY = getViewport().getMaxY(false);
        double minY = getViewport().getMinY(false);
        canvas.save();
        // Fills are clipped to the content box, so bars at the range edges stay inside the graph
        // area.
        canvas.clipRect(getGraphContentLeft(), getGraphContentTop(), getGraphContentLeft() + width, getGraphContentTop() + getGraphContentHeight());
        for (int order = 0; order < bars.size(); order++) {
            BarGraphSeries<?> series = bars.get(order);
            // The series spacing is a percentage of the slot, capped at 98% so some bar width
            // remains; spacing 50 in a 100 px slot leaves 50 px, shared equally among the bar
            // series.
            double spacing = Math.min(slotWidth * series.getSpacing() / 100.0, slotWidth * 0.98);
            double barWidth = (slotWidth - spacing) / bars.size();
            for (Iterator<? extends DataPointInterface> it = series.getValues(minX, maxX); it.hasNext(); ) {
                DataPointInterface point = it.next();
                // Points outside the x range are skipped, and so are days for which the renderer
                // reports no fill.
                if (point.getX() < minX || point.getX() > maxX || !renderer.hasBarFill(point.getX())) {
                    continue;
                }
                // Continuing the example, one series at x = 2 gives left = contentLeft + 200 - 50
                // + 25 = contentLeft + 175, a 50 px bar centred on its x; each later series moves
                // right by order × barWidth.
                double left = getGraphContentLeft() + (point.getX() - minX) * width / (maxX - minX)
                        - slotWidth / 2.0 + spacing / 2 + order * barWidth;
                barBounds.set((float) left, getGraphContentTop(), (float) (left + barWidth), getGraphContentTop() + getGraphContentHeight());
                // The fill rectangle spans the full content height, and the renderer gets the y
                // bounds and the point's y to decide what to paint.
                renderer.fillBar(canvas, barBounds, maxY, minY, point.getY());
            }
        }
        canvas.restore();
    }


}
