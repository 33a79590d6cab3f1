/*
 * Tests the chart tab by writing day values straight into DataManager, opening the main screen on
 * its third tab and reading the cycle card's texts and the GraphView series. Days are counted as
 * longs from DataManager.today(), and stored weights and temperatures are thousandths of kg and
 * °C. points() prints a series as "x:y" pairs with x relative to today, which is why several
 * expected strings run from -6 to 0. Changes posted through DataManager reach the tab only once
 * the main looper is idled.
 */
package com.garbenia.moon.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.activity.CalRecordHolderActivity;
import com.garbenia.moon.activity.PeriodSettingActivity;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DbConstants;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.ChartFragment;
import com.garbenia.moon.widget.ChartGraphView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChartTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DataManager data;
    /**
     * Day number from DataManager.today(), not milliseconds; DataManager.toMillis converts it when
     * a date label is needed.
     */
    private long today;
    /**
     * Set by openChartTab, so the started-activity checks can inspect the activity that launched
     * them.
     */
    private BloodMagic main;

    @Before
    public void freshData() {
        // Stores are reset before the singleton and today are read. The birthday of 0 and units of
        // 0 (kg and °C, as the chart titles show) are the baseline the later assertions change.
        TestApp.freshStores();
        data = DataManager.getInstance();
        today = DataManager.today();
        AppPrefs.getInstance().setUserBirthday(0L);
        AppPrefs.getInstance().setWeightUnit(0);
        AppPrefs.getInstance().setTempUnit(0);
    }

    @Test
    public void chartTabShowsCycleCardAndChartsAndOpensRecordEditorAndPeriodSettings() {
        // Two periods of five days each, counting both ends (40 to 36 days ago, 12 to 8 days ago).
        // Their starts are 28 days apart, so every bar shows 5 and 28.
        period(today - 40, today - 36);
        period(today - 12, today - 8);
        // Values are thousandths, so 60000 is 60 kg, 61000 is 61 kg and 36600 is 36.6 °C.
        data.setDayValue(today - 3, DbConstants.WEIGHT_KEY, 60000);
        data.setDayValue(today - 1, DbConstants.WEIGHT_KEY, 61000);
        data.setDayValue(today - 2, DbConstants.TEMPERATURE_KEY, 36600);
        // mood faces of the record editor (FlowCard) are kept under 20008; 20007 holds the flow
        for (long day : new long[] {today - 5, today - 4, today - 2}) {
            data.setDayValue(day, DbConstants.SLEEP_KEY, day == today - 2 ? 3 : 2);
            data.setDayValue(day, DbConstants.MOOD_KEY, 3);
        }
        View chart = openChartTab();

        assertEquals(View.GONE, chart.findViewById(R.id.tips_period).getVisibility());
        // Day 13 of the cycle, since the last start was 12 days ago and that day counts as day 1;
        // 13 / 28 = 0.464 shows as 46.
        assertEquals("13", text(chart, R.id.tips_value_input));
        assertEquals("5", text(chart, R.id.tips_length_input));
        assertEquals("46", text(chart, R.id.tips_percent_text));
        ImageView mood = (ImageView) chart.findViewById(R.id.tips_emotion_image);
        assertEquals(View.VISIBLE, mood.getVisibility());
        // Mood 3 on all three days selects the excephas_3 face.
        assertEquals(R.drawable.excephas_3, shadowOf(mood.getDrawable()).getCreatedFromResId());

        GraphView bars = (GraphView) chart.findViewById(R.id.chart_periiod_bar);
        assertEquals("0:5 1:5", points(bars, 0));
        assertEquals("0:28 1:28", points(bars, 1));
        // every span's duration and interval bars are drawn whole, all of one width
        Set<RectF> drawn = new HashSet<>();
        int[] colors = {app.getResources().getColor(R.color.duration_bar_color), app.getResources().getColor(R.color.interval_bar_color)};
        bars.draw(new Canvas(Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (paint.getColor() == colors[0] || paint.getColor() == colors[1]) {
                    drawn.add(new RectF(left, top, right, bottom));
                }
            }
        });
        assertEquals(4, drawn.size());
        float width = drawn.iterator().next().width();
        for (RectF bar : drawn) {
            // Width above 1 px rules out bars collapsed to lines, and equal widths show none is
            // clipped.
            assertTrue(width > 1 && bar.width() == width);
        }
        assertEquals("28", text(chart, R.id.tips_first_text));
        assertEquals("5", text(chart, R.id.tips_second_text));

        GraphView temperature = (GraphView) chart.findViewById(R.id.chart_temperature_graph);
        // One reading two days ago is carried forward to today. The y-axis spans 36 to 38 and the
        // x-axis spans the last seven days, from today minus 6 to today.
        assertEquals("-2:36.6 -1:36.6 0:36.6", points(temperature, 0));
        assertEquals(36.0, temperature.getViewport().getMinY(false), 0);
        assertEquals(38.0, temperature.getViewport().getMaxY(false), 0);
        assertEquals(today - 6, temperature.getViewport().getMinX(false), 0);
        assertEquals(today, temperature.getViewport().getMaxX(false), 0);
        assertEquals("Last 7 days  Temperature (°C)", text(chart, R.id.chart_temperature_text));
        GraphView weight = (GraphView) chart.findViewById(R.id.chart_stats_graph);
        // Each day without a weight repeats the last one, so the 60 from three days ago also fills
        // the following day.
        assertEquals("-3:60 -2:60 -1:61 0:61", points(weight, 0));
        assertEquals("Last 7 days  Weight (kg)", text(chart, R.id.chart_stats_text));

        // a new record redraws the tab
        data.setDayValue(today, DbConstants.WEIGHT_KEY, 62500);
        // Running the looper delivers the change notification and redraws the chart; 62500
        // thousandths show as 62.5.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-3:60 -2:60 -1:61 0:62.5", points(weight, 0));

        // each card's add shortcut opens the record editor; the period prompt's opens its sex page
        int[] cards = {R.id.chart_cycle, R.id.chart_temperature, R.id.chart_stats, R.id.tips_period};
        for (int card : cards) {
            chart.findViewById(card).findViewById(R.id.initial_add_icon).performClick();
            ShadowActivity.IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(CalRecordHolderActivity.class.getName(), editor.intent.getComponent().getClassName());
            // Requests started from a support-library fragment carry the fragment's index in the
            // upper bits, so only the low 16 bits hold the request code 1.
            assertEquals(1, editor.requestCode & 0xffff);
            assertEquals(card == R.id.tips_period,
                    editor.intent.getBooleanExtra(CalRecordHolderActivity.EXTRA_TO_SEX, false));
        }

        View link = chart.findViewById(R.id.textViewNext);
        // The settings link stays hidden until textViewDown is tapped, and opening settings hides
        // it again.
        assertEquals(View.GONE, link.getVisibility());
        chart.findViewById(R.id.textViewDown).performClick();
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        assertEquals(PeriodSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, link.getVisibility());
    }

    @Test
    public void aChartMadeInCodeTakesItsSampleData() {
        // A graph made in code with setData() holds a single series.
        ChartGraphView graph = new ChartGraphView(app);
        graph.setData();
        assertEquals(1, graph.getSeries().size());
    }

    @Test
    public void cardAndChartsFollowTheirRules() {
        // nothing recorded: the prompt replaces the figures and every chart shows its empty view
        View chart = openChartTab();
        assertEquals(View.VISIBLE, chart.findViewById(R.id.tips_period).getVisibility());
        assertEquals(View.GONE, chart.findViewById(R.id.tips_period_hidden).getVisibility());
        for (int empty : new int[] {R.id.chart_period_empty, R.id.chart_temperature_empty, R.id.chart_stats_empty}) {
            assertEquals(View.VISIBLE, chart.findViewById(empty).getVisibility());
        }
        // Both averages show 0 when no period is recorded.
        assertEquals("0", text(chart, R.id.tips_first_text));
        assertEquals("0", text(chart, R.id.tips_second_text));

        // eight closed periods 30 days apart and one still open: the bars show the latest seven,
        // the open one lasting up to today and its interval the cycle length (28)
        for (int k = 8; k >= 1; k--) {
            // Each period starts 30 × k days back and ends four days later, so it lasts 5 days;
            // the oldest starts 240 days back and the newest closed one 30 days back.
            period(today - 30 * k, today - 30 * k + 4);
        }
        // An open start two days ago with no end is counted up to today, giving 3 days, and day 3
        // of the cycle.
        data.setDayValue(today - 2, DbConstants.PERIOD_START_KEY, 1);
        // a weight before the seven days is carried into them only once they have one of their own
        data.setDayValue(today - 10, DbConstants.WEIGHT_KEY, 50000);
        data.postChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(chart, R.id.tips_value_input));
        assertEquals("3", text(chart, R.id.tips_length_input));
        assertEquals("10", text(chart, R.id.tips_percent_text));
        GraphView bars = (GraphView) chart.findViewById(R.id.chart_periiod_bar);
        assertEquals("0:5 1:5 2:5 3:5 4:5 5:5 6:3", points(bars, 0));
        // Index 5 is the newest closed period, whose next start is 30 - 2 = 28 days later; the
        // open period at index 6 takes the cycle length.
        assertEquals("0:30 1:30 2:30 3:30 4:30 5:28 6:28", points(bars, 1));
        assertEquals("29", text(chart, R.id.tips_first_text)); // 206 / 7, truncated
        assertEquals("4", text(chart, R.id.tips_second_text)); // 33 / 7
        // The last bar's x label is the open period's start day formatted as MM/dd.
        assertEquals(new SimpleDateFormat("MM/dd", Locale.US).format(new Date(DataManager.toMillis(today - 2))),
                bars.getGridLabelRenderer().getLabelFormatter().formatLabel(6, true));
        GraphView weight = (GraphView) chart.findViewById(R.id.chart_stats_graph);
        // The only weight lies ten days back, outside the window, so the series is empty and the
        // empty view shows.
        assertEquals("", points(weight, 0));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.chart_stats_empty).getVisibility());

        // pounds and Fahrenheit as set in Settings
        AppPrefs.getInstance().setWeightUnit(1);
        AppPrefs.getInstance().setTempUnit(1);
        // The reading four days back gives the window its own weight. The earlier 50 kg (110.23
        // lb) then fills days -6 and -5, and 52 kg becomes 52 × 2.20462 = 114.64 lb from -4
        // onward.
        data.setDayValue(today - 4, DbConstants.WEIGHT_KEY, 52000);
        data.setDayValue(today, DbConstants.TEMPERATURE_KEY, 36600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-6:110.23 -5:110.23 -4:114.64 -3:114.64 -2:114.64 -1:114.64 0:114.64", points(weight, 0));
        assertEquals(View.GONE, chart.findViewById(R.id.chart_stats_empty).getVisibility());
        assertEquals("Last 7 days  Weight (lb)", text(chart, R.id.chart_stats_text));
        // 36.6 °C is 36.6 × 9 / 5 + 32 = 97.88 °F.
        assertEquals("0:97.88", points((GraphView) chart.findViewById(R.id.chart_temperature_graph), 0));
        assertEquals("Last 7 days  Temperature (°F)", text(chart, R.id.chart_temperature_text));

        // under 16 the cycle card is hidden
        AppPrefs.getInstance().setUserBirthday(System.currentTimeMillis() - 10L * 366 * 86400000L);
        data.postChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chart.findViewById(R.id.tips_card).getVisibility());
    }

    /**
     * Marks a period by setting the start flag on its first day and the end flag on its last.
     */
    private void period(long start, long end) {
        data.setDayValue(start, DbConstants.PERIOD_START_KEY, 1);
        data.setDayValue(end, DbConstants.PERIOD_END_KEY, 1);
    }

    /** BloodMagic as the launcher hands over to it, then a tap on the Chart tab. */
    private View openChartTab() {
        main = Robolectric.buildActivity(BloodMagic.class, new Intent(app, BloodMagic.class)).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof ChartFragment) {
                assertTrue(page.getUserVisibleHint());
                return page.getView();
            }
        }
        throw new AssertionError("no chart page");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The series' points as "x:y", x counted from today on the day charts. */
    private String points(GraphView graph, int index) {
        Series<?> series = graph.getSeries().get(index);
        // The period bar chart uses bar indices as x, so only the day charts are shifted by today.
        long base = graph.getId() == R.id.chart_periiod_bar ? 0 : today;
        StringBuilder out = new StringBuilder();
        // The range of -1e9 to 1e9 takes in every point of the series.
        for (Iterator<? extends DataPointInterface> it = series.getValues(-1e9, 1e9); it.hasNext(); ) {
            DataPointInterface point = it.next();
            // y is rounded to two places and whole numbers print without a decimal, so 60.0
            // becomes "60" and 110.231 becomes "110.23".
            double y = Math.round(point.getY() * 100) / 100.0;
            out.append(out.length() > 0 ? " " : "").append((long) point.getX() - base).append(':')
                    .append(y == (long) y ? String.valueOf((long) y) : String.valueOf(y));
        }
        return out.toString();
    }
}
