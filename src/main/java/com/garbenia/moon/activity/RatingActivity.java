/*
 * Shows four star ratings for the phase of one day and a bar chart of daily scores around today.
 * onCreate reads the day from a serialized "Date" extra and closes at once if there is no intent.
 * setupViews fills the stars from GrowthTables, then narrows the chart that setupGraph builds to a
 * seven-day window.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.GrowthTables;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.chart.DateLabelFormatter;
import com.garbenia.moon.widget.StarProgressBar;

import java.util.ArrayList;
import java.util.Date;

public class RatingActivity extends Activity {
    private DayRecord cycleDay;
    private StarProgressBar starBarOne;
    private StarProgressBar starBarTwo;
    private StarProgressBar starBarThree;
    private StarProgressBar starBarFour;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rating);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is a serialized Date object rather than a millisecond long.
            Date date = (Date) intent.getSerializableExtra("Date");
            cycleDay = DayRecord.fromDate(date);
            setupViews();
        } else {
            finish();
        }
    }

    private void setupViews() {
        starBarOne = (StarProgressBar) findViewById(R.id.star_bar_one);
        starBarTwo = (StarProgressBar) findViewById(R.id.star_bar_two);
        starBarThree = (StarProgressBar) findViewById(R.id.star_bar_three);
        starBarFour = (StarProgressBar) findViewById(R.id.star_bar_four);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.rating);
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new RatingCloseListener(this));
        // Today's day number anchors the visible chart window.
        long dayNumber = DataManager.today();
        // The two indices select one row of GrowthTables.growthStats, whose first four values set
        // the four bars in order.
        int[] stageIndices = cycleDay.getPhaseDisplay();
        int[] growth = GrowthTables.growthStats[stageIndices[0]][stageIndices[1]];
        starBarOne.setProgress(growth[0]);
        starBarTwo.setProgress(growth[1]);
        starBarThree.setProgress(growth[2]);
        starBarFour.setProgress(growth[3]);

        GraphView graph = (GraphView) findViewById(R.id.rating_graph);
        // setupGraph has to run first, since it adds the series and turns on manual axis bounds;
        // the limits below are applied after it.
        setupGraph(graph, true);
        graph.getViewport().setMinY(0.0);
        // Scores are drawn on a fixed scale from 0 to 100.
        graph.getViewport().setMaxY(100.0);
        graph.getViewport().setMinX(dayNumber - 1L);
        // Seven day numbers, from today minus 1 to today plus 5, match the seven horizontal
        // labels; for example, today = 100 shows 99 to 105.
        graph.getViewport().setMaxX(dayNumber + 5L);

    }

    /**
     * Builds one bar per day for the 60 days from 30 before now to 29 after, keyed by day number
     * with the insight score as the height; highlight turns value labels above the bars on or off.
     */
    private void setupGraph(GraphView graph, boolean highlight) {
        Resources resources = getResources();
        Date baseDate = new Date();
        DataPoint[] datas = new DataPoint[60];
        ArrayList<Long> highlightIndex = new ArrayList<>();
        for (int i = -30; i < 30; i++) {
            Date date = DateUtils.addDays(baseDate, i);
            DayRecord day = DayRecord.fromDate(date);
            int y = day.getInsight().computeScore();
            long fromTime = DataManager.toDayNumber(date.getTime());
            // Adding 30 maps i from -30..29 onto array slots 0..59.
            datas[i + 30] = new DataPoint(fromTime, y);
            if (day.isOvulating()) {
                // Day numbers of ovulating days are collected for the label formatter.
                highlightIndex.add(fromTime);
            }
        }
        // The bars are filled by the label formatter's renderer, drawn by ChartGraphView.
        BarGraphSeries<DataPoint> series = new BarGraphSeries<DataPoint>(datas);
        series.setColor(resources.getColor(R.color.rating_fill_end));
        series.setValuesOnTopColor(resources.getColor(R.color.rating_fill_begin));
        series.setValuesOnTopSize((float) DimensionUtils.dpToPx(14.0F));
        series.setDrawValuesOnTop(highlight);
        series.setSpacing(70);
        graph.removeAllSeries();
        graph.addSeries(series);
        graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        graph.getGridLabelRenderer().setGridColor(resources.getColor(R.color.tutorial_title));
        graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
        graph.getGridLabelRenderer().setHighlightZeroLines(true);
        graph.getGridLabelRenderer().setHorizontalLabelsColor(resources.getColor(R.color.nine_gray));
        graph.getGridLabelRenderer().setTextSize((float) DimensionUtils.dpToPx(8.0F));
        graph.getGridLabelRenderer().setLabelHorizontalHeight(Integer.valueOf(resources.getDimensionPixelOffset(R.dimen.graphical_point_radius)));
        graph.getGridLabelRenderer().setLabelFormatter(new DateLabelFormatter(DataManager.today(),highlightIndex));
        graph.getGridLabelRenderer().setNumHorizontalLabels(7);
        graph.getGridLabelRenderer().setPadding(DimensionUtils.dpToPx(15.0F));
        // Manual bounds stop the viewport from fitting all 60 bars at once, leaving them to be
        // scrolled through.
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setScrollable(true);
        graph.getViewport().scrollToEnd();
        // Styles are reloaded last so the label settings above take effect.
        graph.getGridLabelRenderer().reloadStyles();
    }

}
