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
import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.R;
import com.garbenia.moon.activity.CalRecordHolderActivity;
import com.garbenia.moon.activity.PeriodSettingActivity;
import com.garbenia.moon.cache.ChangeListener;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.ui.ChartCard.ArcView;
import com.garbenia.moon.ui.ChartCard.DailyPoint;
import com.garbenia.moon.ui.ChartCard.DailySample;
import com.garbenia.moon.ui.ChartCard.DateLabelFormatter;
import com.garbenia.moon.ui.ChartCard.PeriodCardData;
import com.garbenia.moon.ui.ChartCard.PeriodLabelFormatter;
import com.garbenia.moon.ui.ChartCard.PeriodSpan;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.utils.CarrierPreferenceChecker;

import java.util.Date;
import java.util.List;

/**
 * Shows the cycle summary card and the temperature, stats and period bar charts. It redraws all of
 * them whenever DataManager reports a change.
 */
public class ChartFragment extends Fragment implements View.OnClickListener, ChangeListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1Value;
    private String param2Value;

    private View rootView = null;
    private ImageView moodPlaceholder;
    private ImageView moodImage;
    private TextView periodLengthText;
    private TextView percentText;
    private TextView averageFirstText;
    private TextView averageSecondText;
    private TextView visibilityIcon;
    private TextView cycleDaysText;
    private ArcView arcView;
    private TextView changePeriodText;

    public ChartFragment() {
    }

    public static ChartFragment newInstance(String param1, String param2) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (n() != null) {
            param1Value = n().getString(ARG_PARAM1);
            param2Value = n().getString(ARG_PARAM2);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned unchanged on later calls. So binding
        // views, the first refresh and listener registration happen only once per instance.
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
        // Paired with removeListener in K(). While registered, onChanged redraws every card.
        DataManager.getInstance().addListener(this);
        return rootView;
    }

    /**
     * Builds the bar chart from PeriodCardData.getPeriods(), with one duration point and one
     * interval point per span. Each point's x is the span's list position, not a date.
     */
    private void refreshBarChart() {
        GraphView graphView = (GraphView) rootView.findViewById(R.id.chart_periiod_bar);
        styleGraph(graphView, true);
        List<PeriodSpan> spans = PeriodCardData.getPeriods();
        com.jjoe64.graphview.b.d[] datasDuration = new com.jjoe64.graphview.b.d[spans.size()];
        com.jjoe64.graphview.b.d[] datasInterval = new com.jjoe64.graphview.b.d[spans.size()];
        int minAll = Integer.MAX_VALUE;
        int maxAll = 0;
        for (int i=0;i<spans.size();i++) {
            PeriodSpan periodSpan = spans.get(i);
            // Each duration point carries the span's predicted flag, and the interval points below
            // carry the same flag.
            datasDuration[i] = new com.jjoe64.graphview.b.d( i,periodSpan.duration);
            datasDuration[i].a(periodSpan.predicted);
            if (minAll > periodSpan.startTime) {
                minAll = (int) periodSpan.startTime;
            }
            if (maxAll < periodSpan.startTime) {
                maxAll = (int) periodSpan.startTime;
            }
        }
        for (int i=0;i<spans.size();i++) {
            PeriodSpan periodSpan = spans.get(i);
            datasInterval[i] = new com.jjoe64.graphview.b.d( i,periodSpan.interval);
            datasInterval[i].a(periodSpan.predicted);
        }
        graphView.q();
        graphView.f().b(0.0);
        graphView.f().a(50.0);
        graphView.f().d(0.0);
        graphView.f().c(6.0);
        // The formatter receives the same list whose positions 0..n-1 are used as x values above.
        graphView.c().a(new PeriodLabelFormatter(spans));

        // Both averages stay 0 for an empty list, so the texts show "0" and nothing is divided by
        // zero. Integer division truncates: durations 5, 6 and 6 sum to 17 and average to 5.
        int avgDuration = 0;
        int avgInterval = 0;
        if (spans.size() > 0) {
            int sumDuration = 0;
            int sumInterval = 0;
            for(int i=0;i<spans.size();i++) {
                sumDuration += spans.get(i).duration;
                sumInterval += spans.get(i).interval;
            }
            avgDuration = sumDuration / spans.size();
            avgInterval = sumInterval / spans.size();
        }

        // The second text shows the mean duration and the first shows the mean interval.
        averageSecondText.setText(""+avgDuration);
        averageFirstText.setText(""+avgInterval);
        Resources res = r();
        com.jjoe64.graphview.b.f durationSeries = new com.jjoe64.graphview.b.f(datasDuration);
        durationSeries.c(res.getColor(R.color.duration_bar_color));
        durationSeries.a((int)res.getDimensionPixelOffset(R.dimen.chart_width));
        durationSeries.c(true);
        durationSeries.b(res.getDimension(R.dimen.chart_period_height));
        durationSeries.d(true);
        durationSeries.d(res.getColor(R.color.duration_bar_color));
        durationSeries.c((float) res.getDimensionPixelSize(R.dimen.chart_text_size));
        // With a single span, the average equals that span's own value: one span with duration 5
        // gives 5. That value is handed to the series, and any other count switches the option
        // off.
        if (spans.size() == 1) {
            durationSeries.a(true);
            durationSeries.a((float) avgDuration);
        } else {
            durationSeries.a(false);
        }
        graphView.a(durationSeries);

        com.jjoe64.graphview.b.f intervalSeries = new com.jjoe64.graphview.b.f(datasInterval);
        intervalSeries.c(res.getColor(R.color.interval_bar_color));
        intervalSeries.a((int)res.getDimensionPixelOffset(R.dimen.chart_width));
        intervalSeries.c(true);
        intervalSeries.b(res.getDimension(R.dimen.chart_period_height));
        intervalSeries.e(true);
        intervalSeries.d(res.getColor(R.color.interval_bar_color));
        intervalSeries.c((float) res.getDimensionPixelSize(R.dimen.chart_text_size));
        intervalSeries.a(true);
        if (spans.size() == 1) {
            intervalSeries.a(true);
            intervalSeries.a((float) avgInterval);
        } else {
            intervalSeries.a(false);
        }
        graphView.a(intervalSeries);
        graphView.a(false, false);
        // With no spans, the empty-state view is shown instead of the chart data.
        if (spans.size() == 0) {
            findView(R.id.chart_period_empty).setVisibility(View.VISIBLE);
            graphView.c().d(false);
        } else {
            findView(R.id.chart_period_empty).setVisibility(View.GONE);
            graphView.c().d(true);
        }
    }

    /**
     * Fills the first series of the temperature graph from getFilledSeriesB() and fits the y range
     * to the values.
     */
    private void refreshTemperatureChart() {
        GraphView graphView = (GraphView) rootView.findViewById(R.id.chart_temperature_graph);
        styleGraph(graphView, false);
        List<DailyPoint> collects = PeriodCardData.getFilledSeriesB();
        com.jjoe64.graphview.b.d[] datas = new com.jjoe64.graphview.b.d[collects.size()];
        int minDate = Integer.MAX_VALUE;
        int maxDate = 0;
        double minValue = Double.MAX_VALUE;
        double maxValue = 0;
        for (int i=0;i<collects.size();i++) {
            DailyPoint statsData = collects.get(i);
            datas[i] = new com.jjoe64.graphview.b.d(statsData.time, statsData.value);
            // The flag is true for points whose measured field is false.
            datas[i].a(!statsData.measured);
            Log.e("XChart",datas[i].a()+"---"+datas[i].b());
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
        // Reads the series at index 0 and casts it to the type styleGraph adds, so styleGraph must
        // run before this line.
        com.jjoe64.graphview.b.f series = (com.jjoe64.graphview.b.f)graphView.d().get(0);
        series.a(datas);
        if (datas.length == 1) {
            series.a(true);
            series.a((float) datas[0].b());
        } else {
            series.a(false);
        }
        series.c(r().getColor(R.color.temperature_line_bg_color));
        // Half a unit is added on each side, the result is truncated, and one more is added on
        // top. Values 36.2 to 37.1 give 35 to 38. Because maxValue starts at 0, a non-empty list
        // never gets an upper bound below 1.
        int yMinCast = (int)(minValue -0.5);
        int yMaxCast = (int)(maxValue +0.5) + 1;
        // On an empty list minValue is still Double.MAX_VALUE, and the int cast saturates at
        // Integer.MAX_VALUE. Both bounds are therefore replaced by the fixed range 0 to 100.
        if (collects.size() == 0) {
            yMinCast = 0;
            yMaxCast = 100;
            graphView.c().b(Integer.valueOf(0));
        }
        graphView.f().b(yMinCast);
        graphView.f().a((double) yMaxCast);

        // The x window runs from today - 6 through today, seven values inclusive. It uses the same
        // units as DataManager.today() and the point times.
        int showPeriod = 6;
        graphView.f().d(today - showPeriod);
        graphView.f().c(0 + today);
        graphView.a(false, false);
        if (collects.size() == 0) {
            findView(R.id.chart_temperature_empty).setVisibility(View.VISIBLE);
            graphView.c().d(false);
        } else {
            findView(R.id.chart_temperature_empty).setVisibility(View.GONE);
            graphView.c().d(true);
        }
        TextView textView = (TextView)findView(R.id.chart_temperature_text);
        // The label suffix depends on CarrierPreferenceChecker. This chart checks
        // isSecondOptionAllowed, while the stats chart checks isFirstOptionAllowed.
        String label = CarrierPreferenceChecker.isSecondOptionAllowed() ?
                r().getString(R.string.chart_card_title) + "  " + r().getString(R.string.chart_temperature_secondary_option)
                : r().getString(R.string.chart_card_title) + "  " + r().getString(R.string.chart_temperature_default_option);
        textView.setText(label);
    }

    /**
     * Same structure as the temperature chart, fed from getFilledSeriesA(). The y-range rule, the
     * empty fallback and the seven-value window are identical.
     */
    private void refreshStatsChart() {
        GraphView graphView = (GraphView) rootView.findViewById(R.id.chart_stats_graph);
        styleGraph(graphView, false);
        List<DailySample> collects = PeriodCardData.getFilledSeriesA();
        com.jjoe64.graphview.b.d[] datas = new com.jjoe64.graphview.b.d[collects.size()];

        long today = DataManager.today();
        int minDate = Integer.MAX_VALUE;
        int maxDate = 0;
        double minValue = Double.MAX_VALUE;
        double maxValue = 0;
        for (int i=0;i<collects.size();i++) {
            DailySample statsData = collects.get(i);
            datas[i] = new com.jjoe64.graphview.b.d(statsData.time, statsData.value);
            datas[i].a(!statsData.measured);
            Log.e("XChart",datas[i].a()+"---"+datas[i].b());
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

        com.jjoe64.graphview.b.f series = (com.jjoe64.graphview.b.f)graphView.d().get(0);
        series.a(datas);
        if (datas.length == 1) {
            series.a(true);
            series.a((float) datas[0].b());
        } else {
            series.a(false);
        }
        int yMinCast = (int)(minValue -0.5);
        int yMaxCast = (int)(maxValue +0.5) + 1;
        if (collects.size() == 0) {
            yMinCast = 0;
            yMaxCast = 100;
            graphView.c().b(Integer.valueOf(0));
        }
        graphView.f().b(yMinCast);
        graphView.f().a((double) yMaxCast);

        int showPeriod = 6;
        graphView.f().d(today - showPeriod);
        graphView.f().c(0 + today);
        graphView.a(false, false);
        if (collects.size() == 0) {
            findView(R.id.chart_stats_empty).setVisibility(View.VISIBLE);
            graphView.c().d(false);
        } else {
            findView(R.id.chart_stats_empty).setVisibility(View.GONE);
            graphView.c().d(true);
        }
        TextView textView = (TextView)findView(R.id.chart_stats_text);
        String label = CarrierPreferenceChecker.isFirstOptionAllowed() ?
                r().getString(R.string.chart_card_title) + "  " + r().getString(R.string.chart_stats_secondary_option)
                : r().getString(R.string.chart_card_title) + "  " + r().getString(R.string.chart_stats_default_option);
        textView.setText(label);
    }

    /**
     * hasPadding is true only for the bar chart. It selects chart_period_height over
     * chart_other_height and enables the extra block under if (hasPadding).
     */
    private void styleGraph(GraphView graphView, boolean hasPadding) {
        Resources res = q().getResources();
        com.jjoe64.graphview.b.f series = new com.jjoe64.graphview.b.f();
        series.c(res.getColor(R.color.chart_cancas_color));
        series.a((int)res.getDimensionPixelOffset(R.dimen.chart_width));
        series.c(true);
        if (!hasPadding) {
            series.b(res.getDimension(R.dimen.chart_other_height));
        } else {
            series.b(res.getDimension(R.dimen.chart_period_height));
        }
        series.d(hasPadding);
        series.f(true);
        series.d(Color.WHITE);
        series.e(res.getColor(R.color.chart_xyaxis_color));
        series.c((float) res.getDimensionPixelSize(R.dimen.chart_text_size));

        graphView.q();
        graphView.a(series);
        graphView.c().l(6);
        graphView.c().a(com.jjoe64.graphview.g.NONE);
        graphView.c().c(res.getColor(R.color.chart_xyline_color));
        graphView.c().a(false);
        graphView.c().b(false);
        graphView.c().m().k = false;
        graphView.c().b(res.getColor(R.color.chart_xytext_color));
        graphView.c().a((float) DimensionUtils.dpToPx(8.0F));
        graphView.c().b((float) DimensionUtils.dpToPx(10.0F));
        graphView.c().c((float)DimensionUtils.dpToPx(16.0F));
        graphView.c().b(Integer.valueOf(res.getDimensionPixelOffset(R.dimen.chart_xtext_distance)));
        graphView.c().a(new DateLabelFormatter());
        graphView.c().m(7);
        graphView.c().e(hasPadding);
        if (hasPadding) {
            graphView.c().a(Integer.valueOf(DimensionUtils.dpToPx(24.0F)));
            graphView.c().a(Paint.Align.LEFT);
            graphView.c().a(res.getColor(R.color.chart_xyline_color));
            graphView.c().a(com.jjoe64.graphview.g.HORIZONTAL);
            graphView.c().d(res.getColor(R.color.chart_minor_color));
        }

        // The other charts add 1dp to the padding and set four values. The bar chart sets only the
        // last three.
        if (!hasPadding) {
            int padding = (int)res.getDimension(R.dimen.chart_other_height)+ DimensionUtils.dpToPx(1.0F);
            graphView.c().e(padding);
            graphView.c().f(padding +0);
            graphView.c().g(padding);
            graphView.c().h(padding +0);
        } else {
            int padding = (int)res.getDimension(R.dimen.chart_other_height);
            graphView.c().f(padding +0);
            graphView.c().g(padding);
            graphView.c().h(padding +0);
        }
        graphView.f().h(true);
        graphView.f().g(true);
        graphView.f().a(true);
        graphView.f().k();
        graphView.c().b();
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }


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
        Typeface iconType = Typeface.createFromAsset(
                r().getAssets(), "icomoon.ttf");
        visibilityIcon.setTypeface(iconType);
        // 0xe900 is a single BMP code point, so toChars returns exactly one char and the length
        // argument is 1.
        visibilityIcon.setText(Character.toChars(0xe900), 0, 1);
        visibilityIcon.setOnClickListener(this);
        changePeriodText = (TextView)findView(R.id.textViewNext);
        changePeriodText.setOnClickListener(this);
        // All four add icons share the id initial_add_icon. The tag stores the enclosing card's id
        // so onClick can tell them apart, and it must be an Integer because onClick casts it.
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
     * The card is hidden entirely unless AgeVerifier.isAdult(). When getRecentEventScoreA()
     * returns 0, the tips_period prompt replaces the figures.
     */
    void refreshCycleCard(){
        if (!AgeVerifier.isAdult()) {
            findView(R.id.tips_card).setVisibility(View.GONE);
        } else {
            findView(R.id.tips_card).setVisibility(View.VISIBLE);
            int eventDays = PeriodCardData.getRecentEventScoreA();
            if (eventDays == 0) {
                findView(R.id.tips_period).setVisibility(View.VISIBLE);
                findView(R.id.tips_period_hidden).setVisibility(View.GONE);
            } else {
                findView(R.id.tips_period).setVisibility(View.GONE);
                findView(R.id.tips_period_hidden).setVisibility(View.VISIBLE);

                cycleDaysText.setText("" + eventDays);
                periodLengthText.setText("" + PeriodCardData.getRecentEventScoreB());

                int percent = PeriodCardData.getRatioPercent();
                percentText.setText("" + percent);
                // The arc takes a fraction, so 75 percent becomes 0.75.
                arcView.setPercent(percent/100f);
                int dominantFlagIndex = PeriodCardData.getDominantFlagIndex();
                if (dominantFlagIndex == 0) {  //no mood data
                    moodPlaceholder.setVisibility(View.VISIBLE);
                    moodImage.setVisibility(View.GONE);
                } else {
                    moodPlaceholder.setVisibility(View.GONE);
                    moodImage.setVisibility(View.VISIBLE);
                    int resId = PeriodCardData.getIconResource(dominantFlagIndex);
                    moodImage.setImageResource(resId);
                }
            }
        }
    }

    void refreshAll() {
        refreshCycleCard();
        refreshTemperatureChart();
        refreshStatsChart();
        refreshBarChart();
    }

    View findView(int viewId) {
        return rootView.findViewById(viewId);
    }
    @Override
    public void a(Activity activity) {
        super.a(activity);
    }

    @Override
    public void j() {
        super.j();
        // the cached root view is reused, so detach it from its old parent
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }
    @Override
    public void K() {
        super.K();
        DataManager.getInstance().removeListener(this);
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void onChanged() {
        refreshAll();
    }

    @Override
    public void onClick(View view) {
        // Every initial_add_icon wired in bindViews carries an Integer tag; an untagged one would
        // throw when unboxed. Only the tips_period icon opens the record screen with toSex set.
        if (view.getId() == R.id.initial_add_icon) {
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
            PeriodSettingActivity.start(q());
            // The change-period link hides itself once settings are opened, and textViewDown
            // toggles it back.
            changePeriodText.setVisibility(View.GONE);
            com.cm.kinfoc.InfocReporter infoc = new com.cm.kinfoc.InfocReporter("bmagic_changep_cl");
            infoc.put("time2", new Date().getTime());
        } else if (view.getId() == R.id.textViewDown) {
            changePeriodText.setVisibility(changePeriodText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            com.cm.kinfoc.InfocReporter infoc = new com.cm.kinfoc.InfocReporter("bmagic_changep_sh");
            infoc.put("time2", new Date().getTime());
        }
    }

    /**
     * toSex is forwarded as CalRecordHolderActivity.EXTRA_TO_SEX.
     */
    private void openRecordActivity(boolean toSex) {
        Intent intent = new Intent(q(), CalRecordHolderActivity.class);
        intent.putExtra(CalRecordHolderActivity.EXTRA_TO_SEX, toSex);
        a(intent, 1);
    }

}
