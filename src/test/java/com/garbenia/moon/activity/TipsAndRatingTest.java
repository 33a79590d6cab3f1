/*
 * Checks the two screens reached from the main Today view. On the tips screen, the order of the
 * rows and the icon shown follow the cycle phase; on the rating screen, the stars and the graph
 * come from GrowthTables and the daily insight scores. freshData gives each test empty stores and
 * today's day number. recordPeriod lays down one period from day today-12 to day today-8, and
 * every phase the tests assert follows from those dates.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.DbConstants;
import com.garbenia.moon.cache.GrowthTables;
import com.garbenia.moon.widget.StarProgressBar;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import java.util.Date;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipsAndRatingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DataManager data;
    /**
     * A day number, in the same unit as the setDayValue keys and the graph's X values;
     * DataManager.toMillis turns it back into time.
     */
    private long today;

    @Before
    public void freshData() {
        TestApp.freshStores();
        data = DataManager.getInstance();
        today = DataManager.today();
    }

    @Test
    public void todayRingOpensTipsAndPulseOpensRatingWithStarsAndGraph() {
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class, new Intent(app, BloodMagic.class)).setup().get();
        // Idling lets the main screen finish the work it posted during setup before the clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // the pulse area opens the rating only once a period is recorded
        main.findViewById(R.id.pulse_container).performClick();
        // With no period stored, the pulse click starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        recordPeriod();

        main.findViewById(R.id.ring_container).performClick();
        Activity tips = start(shadowOf(main).getNextStartedActivity(), TodatyTipsActivity.class);
        // cycle day 13 of 28: the ovulation tip comes first, marked with its icon
        assertEquals(3, DayRecord.fromDate(new Date()).getPhaseDisplay()[0]);
        assertEquals(tips.getString(R.string.ovulated_state_string), text(tips, R.id.tips_text_1));
        assertEquals(tips.getString(GrowthTables.phaseSummaryIds[3]), text(tips, R.id.find_more_text_1));
        tips.findViewById(R.id.image_button_back).performClick();
        assertTrue(tips.isFinishing());

        main.findViewById(R.id.pulse_container).performClick();
        Activity rating = start(shadowOf(main).getNextStartedActivity(), RatingActivity.class);
        assertEquals(rating.getString(R.string.rating), text(rating, R.id.title));
        int[] phase = DayRecord.fromDate(new Date()).getPhaseDisplay();
        // The star row is looked up by both phase values: growthStats[level][second value] holds
        // the four expected bar values.
        int[] stars = GrowthTables.growthStats[phase[0]][phase[1]];
        int[] bars = {R.id.star_bar_one, R.id.star_bar_two, R.id.star_bar_three, R.id.star_bar_four};
        for (int i = 0; i < 4; i++) {
            assertEquals(stars[i], ((StarProgressBar) rating.findViewById(bars[i])).getProgress());
        }
        GraphView graph = (GraphView) rating.findViewById(R.id.rating_graph);
        Series<?> series = graph.getSeries().get(0);
        // The series runs from 30 days back to 29 days ahead, inclusive, which is 60 days and
        // matches the count checked after the loop.
        assertEquals(today - 30, series.getLowestValueX(), 0);
        assertEquals(today + 29, series.getHighestValueX(), 0);
        int count = 0;
        // Bounds of ±1e9 make getValues return every point in the series.
        for (Iterator<? extends DataPointInterface> it = series.getValues(-1e9, 1e9); it.hasNext(); count++) {
            DataPointInterface point = it.next();
            // Each point's X is turned back into a date, and its Y must equal that day's insight
            // score.
            assertEquals(DayRecord.fromDate(new Date(DataManager.toMillis((long) point.getX()))).getInsight().computeScore(),
                    point.getY(), 0);
        }
        assertEquals(60, count);
        // the most fertile day before ovulation scores highest; the seven shown days start yesterday
        assertEquals(90, series.getHighestValueY(), 0);
        // The viewport covers today-1 through today+5, which is seven days.
        assertEquals(today - 1, graph.getViewport().getMinX(false), 0);
        assertEquals(today + 5, graph.getViewport().getMaxX(false), 0);
        assertEquals("Today", graph.getGridLabelRenderer().getLabelFormatter().formatLabel(today, true));
        rating.findViewById(R.id.back_button).performClick();
        assertTrue(rating.isFinishing());
    }

    @Test
    public void tipsComeInPhaseOrderWithThePhaseIconOnTheFirst() {
        recordPeriod();
        // Tips and icons are indexed by phase level: 0 is before the next period, 1 is during one,
        // 2 is just after, and 3 is around ovulation.
        int[] tips = {R.string.empty_state_string, R.string.prepoved_state_string,
                R.string.pheriod_state_string, R.string.ovulated_state_string};
        int[] icons = {R.id.prepoved_tip_icon, R.id.period_tip_icon, R.id.ovulated_period_icon, R.id.empty_period_icon};
        // The current phase's tip comes first and the rest follow in ascending order; at level 2,
        // for example, the rows show tips 2, 0, 1, 3.
        int[][] orders = {{0, 1, 2, 3}, {1, 0, 2, 3}, {2, 0, 1, 3}, {3, 0, 1, 2}};
        // before the next period, during one, just after one, around ovulation
        long[] days = {today + 10, today - 10, today - 6, today};
        int[] rows = {R.id.tips_text_1, R.id.tips_text_2, R.id.tips_text_3, R.id.tips_text_4};
        for (int level = 0; level < 4; level++) {
            Date date = new Date(DataManager.toMillis(days[level]));
            assertEquals(level, DayRecord.fromDate(date).getPhaseDisplay()[0]);
            // Unlike the first test, the screen here is started directly, with a Date object as
            // the "Date" extra.
            Activity screen = start(new Intent(app, TodatyTipsActivity.class).putExtra("Date", date), TodatyTipsActivity.class);
            for (int row = 0; row < 4; row++) {
                assertEquals(screen.getString(tips[orders[level][row]]), text(screen, rows[row]));
                View icon = screen.findViewById(icons[row]);
                // The loop variable is row, but the check compares it with level. Only
                // icons[level] is visible, so each phase shows its own icon.
                assertEquals(row == level ? View.VISIBLE : View.GONE, icon.getVisibility());
                // All four icons share the first tip row's parent, so whichever icon shows always
                // sits beside the first row.
                assertTrue(icon.getParent() == screen.findViewById(R.id.tips_text_1).getParent());
            }
        }
    }

    private void recordPeriod() {
        // A period from 12 to 8 days ago makes today cycle day 13.
        data.setDayValue(today - 12, DbConstants.PERIOD_START_KEY, 1);
        data.setDayValue(today - 8, DbConstants.PERIOD_END_KEY, 1);
    }

    private static Activity start(Intent intent, Class<? extends Activity> screen) {
        // Checks the started intent's target before building the screen from that same intent, so
        // a wrong destination fails here and not later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
