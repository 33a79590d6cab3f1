/*
 * Drives the sex map screen end to end under Robolectric against a local SexMapServer that plays
 * the sync endpoint. setUp points the static ApiClient.BASE_URL at that server and plants a last
 * known passive location at LAT/LNG, so the map opens on the same spot the seeded server records
 * surround. tearDown stops the server and restores the saved base URL, because BASE_URL is shared
 * by every later test. The main test runs add, sync, toggle and delete in that order, and each
 * step builds on the repository and server state the step before left.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.StandIns;
import com.garbenia.moon.sync.ApiClient;
import com.garbenia.moon.sync.Record;
import com.garbenia.moon.sync.RecordRepository;
import com.garbenia.moon.utils.DistanceUtils;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.SexMapServer;

/** Sex map: own markers added and deleted through the sync server, other users' markers by region, toggle. */
@RunWith(RobolectricTestRunner.class)
public class SexMapActivityTest {
    /**
     * Every seeded marker and the planted device fix are offsets of this point: 0.002 and 0.003
     * degrees stay inside the visible region, while one whole degree of latitude (about 111 km)
     * falls outside it.
     */
    private static final double LAT = 52.52;
    private static final double LNG = 13.405;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is built, before setUp overwrites the static, so tearDown can put
     * the original back.
     */
    private final String baseUrl = ApiClient.BASE_URL;
    private SexMapServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts from fresh stores, including RecordRepository, which the main test
        // reads back with listAll and expects to hold only the marker it added itself.
        TestApp.freshStores(RecordRepository.class);
        // Port 0 asks for any free port; the real one is known only through server.url, which is
        // why BASE_URL is taken from it.
        server = new SexMapServer(0);
        ApiClient.BASE_URL = server.url("/index/");
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager now returns this fix as the last known passive location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient.BASE_URL = baseUrl;
    }

    /** The map as the Today tab opens it (its period info view). */
    private SexMapActivity openMap() {
        // The screen is reached the way a user reaches it: the test clicks period_info on the main
        // screen, checks that the started intent targets SexMapActivity, and builds the map from
        // that same intent so that its extras come along.
        BloodMagic main = Screens.startMain().get();
        main.findViewById(R.id.period_info).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SexMapActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SexMapActivity.class, opened).setup().get();
    }

    private static void tap(View view, Point at) {
        // Down and up land on the same point 50 ms apart, which reads as a plain tap. Idling the
        // main looper afterwards runs the click work the map posts before the caller looks at the
        // views.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownMarkersAreAddedSyncedAndDeletedAndOtherUsersShowByRegionUntilHidden() {
        // The server stamps are in seconds, so other-b is one minute older than the other two
        // records.
        long tick = System.currentTimeMillis() / 1000;
        server.add("other-a", LAT + 0.002, LNG + 0.003, 2, tick);
        server.add("other-b", LAT - 0.002, LNG - 0.003, 7, tick - 60);
        // other-c lies a degree north, so the wait for exactly two visible records below also
        // checks that the region query leaves it out.
        server.add("other-c", LAT + 1, LNG, 5, tick);
        SexMapActivity map = openMap();
        // visibleRecords fills only after the asynchronous region query answers, so the test polls
        // instead of asserting at once.
        StandIns.waitFor(() -> map.visibleRecords.size() == 2);
        TextView toggle = (TextView) map.findViewById(R.id.toggle_button);
        assertEquals(map.getString(R.string.option_hide_std_hotzone), toggle.getText().toString());

        // Add: the fab opens the menu, the third button stores a type-3 record here, and the sync sends it.
        map.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.menu).getVisibility());
        map.findViewById(R.id.btn3).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.menu).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.clip_bg).getVisibility());
        // Own markers are stored under this id, which lets server.records(uid) tell them apart
        // from the seeded markers of other users.
        String uid = AppPrefs.getInstance().getSexMapUuid();
        StandIns.waitFor(() -> server.records(uid).size() == 1);
        SexMapServer.Kept kept = server.records(uid).get(0);
        assertEquals(3, kept.pos);
        // A tolerance of 1e-5 degrees is roughly one metre of latitude.
        assertEquals(LAT, kept.lat, 1e-5);
        RecordRepository repository = RecordRepository.getInstance(app);
        // The repository marks the record synced only after the server replies. Waiting until
        // nothing is unsynced makes sure the server's id has been written into the local record
        // before cid is compared.
        StandIns.waitFor(() -> repository.listUnsynced().isEmpty());
        List<?> own = repository.listAll();
        assertEquals(kept.id, ((Record) own.get(0)).cid);

        // Toggle: other users' markers go and come back; the own marker stays.
        toggle.performClick();
        assertEquals(map.getString(R.string.option_show_std_hotzone), toggle.getText().toString());
        // The count drops to zero without any wait, so hiding is synchronous. visibleRecords holds
        // only other users' markers: it stays at 2 with the own marker present.
        assertEquals(0, map.visibleRecords.size());
        toggle.performClick();
        assertEquals(map.getString(R.string.option_hide_std_hotzone), toggle.getText().toString());
        // Showing again goes back to the server, so the test has to wait for the query answer.
        StandIns.waitFor(() -> map.visibleRecords.size() == 2);

        // Delete: a tap on the own marker shows its info window, whose tap deletes it here and on the server.
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The own marker sits at LAT/LNG because it was stored at the planted device location.
        Point at = map.map.getProjection().toScreenLocation(new LatLng(LAT, LNG));
        // The tap goes 10 px above the anchor point, onto the marker icon that is drawn above its
        // anchor.
        tap(mapView, new Point(at.x, at.y - 10));
        // business_row belongs to the info window that the marker tap opened.
        View delete = mapView.findViewById(R.id.business_row);
        assertEquals(View.VISIBLE, delete.getVisibility());
        ((View) delete.getParent()).performClick();
        // The delete is pushed to the server first. Afterwards the local record with its deletion
        // flag is dropped, which empties both listDeleted and listAll.
        StandIns.waitFor(() -> server.records(uid).isEmpty());
        StandIns.waitFor(() -> repository.listDeleted().isEmpty());
        assertTrue(repository.listAll().isEmpty());
        // Deleting the own marker leaves the other users' markers untouched.
        assertEquals(2, map.visibleRecords.size());
    }

    @Test
    public void theScaleMeasuresNoDistanceBetweenOnePlaceAndItself() {
        // Before the map is laid out, both edges of the scale are the same place.
        for (double lat : new double[]{48.2, 50.06, LAT}) {
            // The distance between a point and itself must come out as 0, within a delta of 1, at
            // each of the three latitudes.
            assertEquals(0, DistanceUtils.distanceBetween(new LatLng(lat, LNG), new LatLng(lat, LNG)), 1);
        }
    }

    @Test
    public void toggleWorksBeforeTheMapIsReadyAndAFailedRegionQueryToasts() throws Exception {
        // Only create() runs here, so the map is not ready yet; the toggle must still flip its
        // text and must not fail.
        ActivityController<SexMapActivity> controller = Robolectric.buildActivity(SexMapActivity.class).create();
        SexMapActivity map = controller.get();
        TextView toggle = (TextView) map.findViewById(R.id.toggle_button);
        toggle.performClick();
        assertEquals(map.getString(R.string.option_show_std_hotzone), toggle.getText().toString());
        // The second click restores the shown state, so the region queries after resume run as
        // usual.
        toggle.performClick();
        controller.start().resume().visible();
        // Three seconds of looper time let the map get ready and its first queries run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(map.map);

        // With the server gone, the next region query fails and says so (toasts are 2 s apart, from the map's start).
        server.stop();
        // The test uses Thread.sleep instead of idleFor because the toast spacing is measured on a
        // clock that idleFor does not advance.
        Thread.sleep(2000);
        // The fab click is what starts the next region query, which now fails because the server
        // is gone.
        map.findViewById(R.id.fab).performClick();
        StandIns.waitFor(() -> map.getString(R.string.too_much_men_toast).equals(ShadowToast.getTextOfLatestToast()));
    }
}
