/*
 * Shows four statistics cards (a cycle tips card, a temperature line chart, a weight line chart
 * and a period bar chart), all filled from static PeriodCardData getters. refreshAll redraws every
 * card; it runs on the first onCreateView and again on each DataManager change via onChanged. The
 * inflated root view is kept for the fragment's whole life, so later view creations return it
 * unchanged and onDestroyView detaches it from its old parent. Each chart refresh must call
 * styleGraph first, because styleGraph replaces the graph's series with a fresh line series that
 * the line charts then fill through getSeries().get(0). Add icons open the record screen, and the
 * arrow icon toggles the change-period link.
 */
package com.garbenia.moon.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.R;
import com.garbenia.moon.activity.CalRecordHolderActivity;
import com.garbenia.moon.activity.PeriodSettingActivity;
import com.garbenia.moon.cache.ChangeListener;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.ui.ChartCard.ArcView;
import com.garbenia.moon.ui.ChartCard.DailyPoint;
import com.garbenia.moon.ui.ChartCard.DailySample;
import com.garbenia.moon.ui.chart.DateLabelFormatter;
import com.garbenia.moon.ui.ChartCard.PeriodCardData;
import com.garbenia.moon.ui.ChartCard.PeriodLabelFormatter;
import com.garbenia.moon.ui.ChartCard.PeriodSpan;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.utils.CarrierPreferenceChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartFragment extends Fragment implements View.OnClickListener, ChangeListener {


    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1Value;
    private String param2Value;

    /**
     * Null until the first onCreateView, then kept until the fragment is destroyed; findView and
     * every refresh method depend on it being set.
     */
    private View rootView = null;
    private ImageView moodPlaceholder;
    private ImageView moodImage;
    private TextView periodLengthText;
    private TextView percentText;
    private TextView averageFirstText;
    private TextView averageSecondText;
    private TextView visibilityIcon;
    private TextView cycleDaysText;
    /**
     * Receives the ratio as a fraction, so a percent of 45 arrives as 0.45.
     */
    private ArcView arcView;
    private TextView changePeriodText;

    public ChartFragment() {
    }

    /**
     * The strings go into the arguments bundle rather than a constructor, so Android can restore
     * them when it recreates the fragment with the empty constructor.
     */
    public static ChartFragment newInstance(String param1, String param2) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor; both values
        // then stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // Returning the cached view skips bindViews, refreshAll and addListener, so the listener
        // is registered only once per fragment instance, and data changes are picked up through
        // onChanged instead.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        }
        View iconCase = rootView.findViewById(R.id.icon_case);
        iconCase.setVisibility(View.GONE);
        TextView titleText = (TextView) rootView.findViewById(R.id.textViewTitle);
        titleText.setText(R.string.activity_chart_title);
        bindViews();
        refreshAll();
        // Paired with removeListener in onDestroy(). While registered, onChanged redraws every card.
        DataManager.getInstance().addListener(this);
        return rootView;
    }

    /**
     * Places span i at x = i, with the duration and interval bars drawn at that slot. The x axis
     * is fixed at -1..7, so spans at indexes 0 through 6 fall inside it.
     */
    private void refreshBarChart() {
        GraphView graphView = (GraphView) rootView.findViewById(R.id.chart_periiod_bar);
        styleGraph(graphView, true);
        List<PeriodSpan> spans = PeriodCardData.getPeriods();
        DataPoint[] datasDuration = new DataPoint[spans.size()];
        DataPoint[] datasInterval = new DataPoint[spans.size()];
        // These track the earliest and latest span startTime; the cast truncates each long to int.
        int minAll = Integer.MAX_VALUE;
        int maxAll = 0;
        for (int i=0;i<spans.size();i++) {
            PeriodSpan periodSpan = spans.get(i);
            datasDuration[i] = new DataPoint( i,periodSpan.duration);
            if (minAll > periodSpan.startTime) {
                minAll = (int) periodSpan.startTime;
            }
            if (maxAll < periodSpan.startTime) {
                maxAll = (int) periodSpan.startTime;
            }
        }
        for (int i=0;i<spans.size();i++) {
            PeriodSpan periodSpan = spans.get(i);
            datasInterval[i] = new DataPoint( i,periodSpan.interval);
        }
        // Drops the empty line series that styleGraph just added, so only the two bar series end
        // up on this graph.
        graphView.removeAllSeries();
        graphView.getViewport().setMinY(0.0);
        graphView.getViewport().setMaxY(50.0);
        // A slot on each side, so that the two bars beside the first and last spans' x show whole.
        graphView.getViewport().setMinX(-1.0);
        graphView.getViewport().setMaxX(7.0);
        // Nine labels across -1..7 fall on every whole index, one per slot. This call and the
        // formatter below replace the seven labels and the date formatter that styleGraph set.
        graphView.getGridLabelRenderer().setNumHorizontalLabels(9);
        graphView.getGridLabelRenderer().setLabelFormatter(new PeriodLabelFormatter(spans));

        // Both averages stay 0 for an empty list, which also avoids dividing by zero.
        int avgDuration = 0;
        int avgInterval = 0;
        if (spans.size() > 0) {
            int sumDuration = 0;
            int sumInterval = 0;
            for(int i=0;i<spans.size();i++) {
                sumDuration += spans.get(i).duration;
                sumInterval += spans.get(i).interval;
            }
            // Integer division truncates. For example, durations 5, 6 and 6 sum to 17, and 17 / 3
            // gives 5.
            avgDuration = sumDuration / spans.size();
            avgInterval = sumInterval / spans.size();
        }

        // The second text shows the average duration and the first shows the average interval.
        averageSecondText.setText(""+avgDuration);
        averageFirstText.setText(""+avgInterval);
        Resources res = getResources();
        // The two bar series stand side by side at each span's position.
        BarGraphSeries<DataPoint> durationSeries = new BarGraphSeries<DataPoint>(datasDuration);
        durationSeries.setColor(res.getColor(R.color.duration_bar_color));
        durationSeries.setDrawValuesOnTop(true);
        durationSeries.setValuesOnTopColor(res.getColor(R.color.duration_bar_color));
        durationSeries.setValuesOnTopSize(res.getDimensionPixelSize(R.dimen.chart_text_size));
        graphView.addSeries(durationSeries);

        BarGraphSeries<DataPoint> intervalSeries = new BarGraphSeries<DataPoint>(datasInterval);
        intervalSeries.setColor(res.getColor(R.color.interval_bar_color));
        intervalSeries.setDrawValuesOnTop(true);
        intervalSeries.setValuesOnTopColor(res.getColor(R.color.interval_bar_color));
        intervalSeries.setValuesOnTopSize(res.getDimensionPixelSize(R.dimen.chart_text_size));
        graphView.addSeries(intervalSeries);
        // Makes GraphView recompute and redraw after the series and bounds were replaced.
        graphView.onDataChanged(false, false);
        // With no spans, the empty-state view is shown and the x labels are hidden, because they
        // would only label empty slots.
        if (spans.size() == 0) {
            findView(R.id.chart_period_empty).setVisibility(View.VISIBLE);
            graphView.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        } else {
            findView(R.id.chart_period_empty).setVisibility(View.GONE);
            graphView.getGridLabelRenderer().setHorizontalLabelsVisible(true);
        }
    }

    /**
     * Fills the first series of the temperature graph from getTemperatureSeries() and fits the y
     * range to the values.
     */
    private void refreshTemperatureChart() {
        GraphView graphView = (GraphView) rootView.findViewById(R.id.chart_temperature_graph);
        styleGraph(graphView, false);
        // The x of each point is its time, measured in the same units as DataManager.today(),
        // because the visible window below is set relative to today.
        List<DailyPoint> collects = PeriodCardData.getTemperatureSeries();
        DataPoint[] datas = new DataPoint[collects.size()];
        int minDate = Integer.MAX_VALUE;
        int maxDate = 0;
        double minValue = Double.MAX_VALUE;
        // The minimum starts at Double.MAX_VALUE and the maximum at 0, so the first value always
        // replaces the minimum.
        double maxValue = 0;
        for (int i=0;i<collects.size();i++) {
            DailyPoint statsData = collects.get(i);
            datas[i] = new DataPoint(statsData.time, statsData.value);
            Log.e("XChart",datas[i].getX()+"---"+datas[i].getY());
            if (minDate > statsData.time) {
                minDate = (int) statsData.time;
            }
            if (maxDate < statsData.time) {
                maxDate = (int) statsData.time;
            }
            if (minValue > statsData.value) {
                minValue = statsData.value;
            }
            if (maxValue < statsData.value) {
                maxValue = statsData.value;
            }
        }
        long today = DataManager.today();
        // Relies on styleGraph having just put exactly one LineGraphSeries on this graph; the cast
        // and get(0) depend on that order.
        LineGraphSeries<DataPoint> series = (LineGraphSeries<DataPoint>)graphView.getSeries().get(0);
        series.resetData(datas);
        // Only this chart overrides the line color; the weight chart keeps the color set in
        // styleGraph.
        series.setColor(getResources().getColor(R.color.temperature_line_bg_color));
        // The bounds pad the data by about half a unit below and one and a half above. For
        // example, min 36.2 and max 37.1 give (int)35.7 = 35 and (int)37.6 + 1 = 38. The int casts
        // truncate toward zero.
        int yMinCast = (int)(minValue -0.5);
        int yMaxCast = (int)(maxValue +0.5) + 1;
        // With no data, the sentinel extremes would produce meaningless bounds, so a fixed 0..100
        // range is used and the x label band height is set to 0.
        if (collects.size() == 0) {
            yMinCast = 0;
            yMaxCast = 100;
            graphView.getGridLabelRenderer().setLabelHorizontalHeight(Integer.valueOf(0));
        }
        graphView.getViewport().setMinY(yMinCast);
        graphView.getViewport().setMaxY(yMaxCast);

        // Shows seven x units ending at today. For example, today = 100 gives 94..100; points
        // outside that range are reached by scrolling.
        int showPeriod = 6;
        graphView.getViewport().setMinX(today - showPeriod);
        graphView.getViewport().setMaxX(0 + today);
        graphView.onDataChanged(false, false);
        if (collects.size() == 0) {
            findView(R.id.chart_temperature_empty).setVisibility(View.VISIBLE);
            graphView.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        } else {
            findView(R.id.chart_temperature_empty).setVisibility(View.GONE);
            graphView.getGridLabelRenderer().setHorizontalLabelsVisible(true);
        }
        TextView textView = (TextView)findView(R.id.chart_temperature_text);
        // The label suffix depends on CarrierPreferenceChecker. This chart checks
        // useCelsius, while the stats chart checks useKilograms.
        String label = CarrierPreferenceChecker.useCelsius() ?
                getResources().getString(R.string.chart_card_title) + "  " + getResources().getString(R.string.chart_temperature_secondary_option)
                : getResources().getString(R.string.chart_card_title) + "  " + getResources().getString(R.string.chart_temperature_default_option);
        textView.setText(label);
    }

    /**
     * Same structure as the temperature chart, fed from getWeightSeries(). The y-range rule, the
     * empty fallback and the seven-value window are identical.
     */
    private void refreshStatsChart() {
        GraphView graphView = (GraphView) rootView.findViewById(R.id.chart_stats_graph);
        styleGraph(graphView, false);
        // Works like the temperature chart, except that samples come from the weight series and
        // the line keeps the styleGraph color.
        List<DailySample> collects = PeriodCardData.getWeightSeries();
        DataPoint[] datas = new DataPoint[collects.size()];

        long today = DataManager.today();
        int minDate = Integer.MAX_VALUE;
        int maxDate = 0;
        double minValue = Double.MAX_VALUE;
        double maxValue = 0;
        for (int i=0;i<collects.size();i++) {
            DailySample statsData = collects.get(i);
            datas[i] = new DataPoint(statsData.time, statsData.value);
            Log.e("XChart",datas[i].getX()+"---"+datas[i].getY());
            if (minDate > statsData.time) {
                minDate = (int) statsData.time;
            }
            if (maxDate < statsData.time) {
                maxDate = (int) statsData.time;
            }
            if (minValue > statsData.value) {
                minValue = statsData.value;
            }
            if (maxValue < statsData.value) {
                maxValue = statsData.value;
            }
        }

        // Uses the single line series that styleGraph added just before this call.
        LineGraphSeries<DataPoint> series = (LineGraphSeries<DataPoint>)graphView.getSeries().get(0);
        series.resetData(datas);
        // Same padding rule as the temperature chart: min 58.3 and max 60.9 give 57 and 62.
        int yMinCast = (int)(minValue -0.5);
        int yMaxCast = (int)(maxValue +0.5) + 1;
        if (collects.size() == 0) {
            yMinCast = 0;
            yMaxCast = 100;
            graphView.getGridLabelRenderer().setLabelHorizontalHeight(Integer.valueOf(0));
        }
        graphView.getViewport().setMinY(yMinCast);
        graphView.getViewport().setMaxY(yMaxCast);

        int showPeriod = 6;
        graphView.getViewport().setMinX(today - showPeriod);
        graphView.getViewport().setMaxX(0 + today);
        graphView.onDataChanged(false, false);
        if (collects.size() == 0) {
            findView(R.id.chart_stats_empty).setVisibility(View.VISIBLE);
            graphView.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        } else {
            findView(R.id.chart_stats_empty).setVisibility(View.GONE);
            graphView.getGridLabelRenderer().setHorizontalLabelsVisible(true);
        }
        TextView textView = (TextView)findView(R.id.chart_stats_text);
        // When useKilograms() is true, the secondary option string follows the card title;
        // otherwise the default option string does.
        String label = CarrierPreferenceChecker.useKilograms() ?
                getResources().getString(R.string.chart_card_title) + "  " + getResources().getString(R.string.chart_stats_secondary_option)
                : getResources().getString(R.string.chart_card_title) + "  " + getResources().getString(R.string.chart_stats_default_option);
        textView.setText(label);
    }

    /**
     * isBarChart selects chart_period_height over chart_other_height and enables the extra block
     * under if (isBarChart).
     */
    private void styleGraph(GraphView graphView, boolean isBarChart) {
        // Goes through getActivity(), so this method may only run while the fragment is attached.
        Resources res = getActivity().getResources();
        // A new series is built on every call. The removeAllSeries below keeps repeated refreshes
        // from stacking series on the same graph.
        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
        series.setColor(res.getColor(R.color.chart_cancas_color));
        series.setThickness(res.getDimensionPixelOffset(R.dimen.chart_width));
        series.setDrawDataPoints(true);
        if (!isBarChart) {
            series.setDataPointsRadius(res.getDimension(R.dimen.chart_other_height));
        } else {
            series.setDataPointsRadius(res.getDimension(R.dimen.chart_period_height));
        }

        graphView.removeAllSeries();
        graphView.addSeries(series);
        graphView.getGridLabelRenderer().setNumVerticalLabels(6);
        graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
        graphView.getGridLabelRenderer().setGridColor(res.getColor(R.color.chart_xyline_color));
        graphView.getGridLabelRenderer().setHumanRounding(false);
        graphView.getGridLabelRenderer().setHighlightZeroLines(false);
        graphView.getGridLabelRenderer().getStyles().highlightZeroLines = false;
        graphView.getGridLabelRenderer().setHorizontalLabelsColor(res.getColor(R.color.chart_xytext_color));
        graphView.getGridLabelRenderer().setTextSize(DimensionUtils.dpToPx(8.0F));
        graphView.getGridLabelRenderer().setLabelHorizontalHeight(Integer.valueOf(res.getDimensionPixelOffset(R.dimen.chart_xtext_distance)));
        // Sets a date label formatter anchored at today with an empty list; the bar chart replaces
        // it with its own formatter after this call.
        graphView.getGridLabelRenderer().setLabelFormatter(new DateLabelFormatter(DataManager.today(), new ArrayList<Long>()));
        graphView.getGridLabelRenderer().setNumHorizontalLabels(7);
        // Only the bar chart shows y labels, in a fixed 24dp band aligned left with horizontal
        // grid lines; the line charts keep no grid.
        graphView.getGridLabelRenderer().setVerticalLabelsVisible(isBarChart);
        if (isBarChart) {
            graphView.getGridLabelRenderer().setLabelVerticalWidth(Integer.valueOf(DimensionUtils.dpToPx(24.0F)));
            graphView.getGridLabelRenderer().setVerticalLabelsAlign(Paint.Align.LEFT);
            graphView.getGridLabelRenderer().setVerticalLabelsColor(res.getColor(R.color.chart_xyline_color));
            graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
        }

        // The other charts add 1dp to the padding, so their data points are not cut at the edge.
        if (!isBarChart) {
            int padding = (int)res.getDimension(R.dimen.chart_other_height)+ DimensionUtils.dpToPx(1.0F);
            graphView.getGridLabelRenderer().setPadding(padding);
        } else {
            int padding = (int)res.getDimension(R.dimen.chart_other_height);
            graphView.getGridLabelRenderer().setPadding(padding);
        }
        // Manual bounds make the min/max values set by each refresh method take effect, instead of
        // GraphView fitting the axes to the data.
        graphView.getViewport().setYAxisBoundsManual(true);
        graphView.getViewport().setXAxisBoundsManual(true);
        // Starts scrolled to the right end, where the latest x values are.
        graphView.getViewport().setScrollable(true);
        graphView.getViewport().scrollToEnd();
        // Applies the style changes made above to the renderer.
        graphView.getGridLabelRenderer().reloadStyles();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Must run after rootView is inflated, because every lookup goes through findView.
     */
    private void bindViews() {
        cycleDaysText = (TextView)findView(R.id.tips_value_input);
        moodImage = (ImageView)findView(R.id.tips_emotion_image);
        moodPlaceholder = (ImageView)findView(R.id.tips_emotion_empty);
        periodLengthText = (TextView)findView(R.id.tips_length_input);
        percentText = (TextView)findView(R.id.tips_percent_text);
        arcView = (ArcView)findView(R.id.tips_arcview);
        averageFirstText = (TextView)findView(R.id.tips_first_text);
        averageSecondText = (TextView)findView(R.id.tips_second_text);
        visibilityIcon = (TextView)findView(R.id.textViewDown);
        // Loads the icon font from assets; the arrow then shows a single glyph taken from that
        // font.
        Typeface iconType = Typeface.createFromAsset(
                getResources().getAssets(), "icomoon.ttf");
        visibilityIcon.setTypeface(iconType);
        visibilityIcon.setText(Character.toChars(0xe900), 0, 1);
        visibilityIcon.setOnClickListener(this);
        changePeriodText = (TextView)findView(R.id.textViewNext);
        changePeriodText.setOnClickListener(this);
        // All four add icons share the id initial_add_icon, so each gets its card's id as a tag,
        // and onClick reads the tag to tell them apart.
        View tipsOne = findView(R.id.chart_cycle).findViewById(R.id.initial_add_icon);
        tipsOne.setTag(R.id.chart_cycle);
        tipsOne.setOnClickListener(this);
        View tipsTwo = findView(R.id.chart_temperature).findViewById(R.id.initial_add_icon);
        tipsTwo.setTag(R.id.chart_temperature);
        tipsTwo.setOnClickListener(this);
        View tipsThree = findView(R.id.chart_stats).findViewById(R.id.initial_add_icon);
        tipsThree.setTag(R.id.chart_stats);
        tipsThree.setOnClickListener(this);
        View tipsFour = findView(R.id.tips_period).findViewById(R.id.initial_add_icon);
        tipsFour.setTag(R.id.tips_period);
        tipsFour.setOnClickListener(this);
    }

    /**
     * The card is hidden entirely unless AgeVerifier.isAdult(). When getCycleDay()
     * returns 0, the tips_period prompt replaces the figures.
     */
    void refreshCycleCard(){
        if (!AgeVerifier.isAdult()) {
            findView(R.id.tips_card).setVisibility(View.GONE);
        } else {
            findView(R.id.tips_card).setVisibility(View.VISIBLE);
            int cycleDay = PeriodCardData.getCycleDay();
            if (cycleDay == 0) {
                findView(R.id.tips_period).setVisibility(View.VISIBLE);
                findView(R.id.tips_period_hidden).setVisibility(View.GONE);
            } else {
                findView(R.id.tips_period).setVisibility(View.GONE);
                findView(R.id.tips_period_hidden).setVisibility(View.VISIBLE);

                cycleDaysText.setText("" + cycleDay);
                periodLengthText.setText("" + PeriodCardData.getPeriodLength());

                // The same percent feeds both the text and the arc; for example, 80 shows "80" and
                // an arc of 0.8.
                int percent = PeriodCardData.getRatioPercent();
                percentText.setText("" + percent);
                arcView.setPercent(percent/100f);
                int dominantMood = PeriodCardData.getDominantMood();
                // A mood value of 0 shows the placeholder; any other value is mapped to an icon
                // resource.
                if (dominantMood == 0) {  //no mood data
                    moodPlaceholder.setVisibility(View.VISIBLE);
                    moodImage.setVisibility(View.GONE);
                } else {
                    moodPlaceholder.setVisibility(View.GONE);
                    moodImage.setVisibility(View.VISIBLE);
                    int resId = PeriodCardData.getIconResource(dominantMood);
                    moodImage.setImageResource(resId);
                }
            }
        }
    }

    /**
     * Each part fetches its own data and restyles its own graph, so the order among them only
     * affects when each card updates.
     */
    void refreshAll() {
        refreshCycleCard();
        refreshTemperatureChart();
        refreshStatsChart();
        refreshBarChart();
    }

    /**
     * Valid only after onCreateView has set rootView.
     */
    View findView(int viewId) {
        return rootView.findViewById(viewId);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the cached root view is reused, so detach it from its old parent
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed here rather than in onDestroyView, so changes that arrive while
        // the view is detached still refresh the cached rootView.
        DataManager.getInstance().removeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onChanged() {
        refreshAll();
    }

    /**
     * Dispatches on view id, then on the tag set in bindViews for the shared add-icon id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.initial_add_icon) {
            // The tag is unboxed from Integer. The temperature, cycle and stats icons pass false;
            // only the tips_period icon passes true.
            if ((Integer)view.getTag() == R.id.chart_temperature) {
                openRecordActivity(false);
            } else if ((Integer)view.getTag() == R.id.chart_cycle) {
                openRecordActivity(false);
            } else if ((Integer)view.getTag() == R.id.chart_stats) {
                openRecordActivity(false);
            } else if ((Integer)view.getTag() == R.id.tips_period) {
                openRecordActivity(true);
            }
        } else if (view.getId() == R.id.textViewNext) {
            // Opening the settings screen also hides the change-period link, and an event is
            // reported with the current time in milliseconds.
            PeriodSettingActivity.start(getActivity());
            changePeriodText.setVisibility(View.GONE);
            com.cm.kinfoc.InfocReporter infoc = new com.cm.kinfoc.InfocReporter("bmagic_changep_cl");
            infoc.put("time2", new Date().getTime()).report();
        } else if (view.getId() == R.id.textViewDown) {
            // Flips the change-period link between VISIBLE and GONE, and reports an event with the
            // current time.
            changePeriodText.setVisibility(changePeriodText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            com.cm.kinfoc.InfocReporter infoc = new com.cm.kinfoc.InfocReporter("bmagic_changep_sh");
            infoc.put("time2", new Date().getTime()).report();
        }
    }

    /**
     * Starts CalRecordHolderActivity with request code 1, passing the flag under EXTRA_TO_SEX.
     */
    private void openRecordActivity(boolean toSex) {
        Intent intent = new Intent(getActivity(), CalRecordHolderActivity.class);
        intent.putExtra(CalRecordHolderActivity.EXTRA_TO_SEX, toSex);
        startActivityForResult(intent, 1);
    }

}
