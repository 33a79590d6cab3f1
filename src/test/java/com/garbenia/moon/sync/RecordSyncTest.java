/*
 * Tests RecordRepository's sync of records against a local SexMapServer, and against a bare JDK
 * HttpServer that gives a bad upload reply. It also checks the recommendation card on the Today
 * tab, which shows a count obtained from the server. setUp gives fresh RecordRepository and
 * NetControlConfig stores and repoints ApiClient.BASE_URL, which tearDown restores. Inserting a
 * record or marking one deleted starts the sync with no further call. So the tests wait on server
 * and repository state instead.
 */
package com.garbenia.moon.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.netcontrol.NetControlConfig;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.StandIns;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SexMapServer;

/** Sex-map record sync with its server and the recommendation count on the Today tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved so that tearDown can restore it.
     */
    private final String baseUrl = ApiClient.BASE_URL;
    private SexMapServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.freshStores(RecordRepository.class, NetControlConfig.class);
        // Port 0 lets the system choose a free port.
        server = new SexMapServer(0);
        ApiClient.BASE_URL = server.url("/index/");
    }

    @After
    public void tearDown() {
        server.stop();
        ApiClient.BASE_URL = baseUrl;
    }

    /**
     * A record at fixed coordinates, with position set to type. A cid of 0 marks a record not yet
     * on the server, and a nonzero cid is its server id.
     */
    private static Record record(int type, int cid) {
        Record record = new Record();
        record.timestamp = System.currentTimeMillis();
        record.latitude = 48.85f;
        record.longitude = 2.35f;
        record.position = type;
        record.cid = cid;
        return record;
    }

    @Test
    public void aSyncedRecordCountsInTheRecommendationShownOnTheTodayTabForAdultsWithTheSwitchOn() throws Exception {
        // The sex-map switch as the config download stores it, and a birth date 30 years back.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "net_control.ini"))) {
            // key_value is itself JSON text, so its quotes are escaped inside the outer JSON,
            // hence the doubled backslashes.
            out.write("{\"error\":0,\"data\":[{\"func_type\":1,\"section\":\"sexmap\",\"key_value\":\"{\\\"show\\\":1}\"}]}"
                    .getBytes("UTF-8"));
        }
        // 30 × 365 days back, which is a little under 30 years because of leap days.
        AppPrefs.getInstance().setUserBirthday(System.currentTimeMillis() - 30L * 365 * 86400000L);
        // The server takes times in whole seconds.
        long tick = System.currentTimeMillis() / 1000;
        server.add("other-a", 48.85, 2.35, 4, tick);
        server.add("other-b", 48.86, 2.36, 2, tick);
        server.add("other-b", 48.86, 2.36, 2, tick);

        RecordRepository repository = RecordRepository.getInstance(app);
        String uid = repository.getOrCreateUserId();
        assertTrue(repository.insertRecord(record(4, 0)));
        // Both must hold: the server has this user's one record, and the local copy is no longer
        // listed as unsynced.
        StandIns.waitFor(() -> server.records(uid).size() == 1 && repository.listUnsynced().isEmpty());
        // After the sync, the local record's cid is the id the server gave it.
        assertEquals(server.records(uid).get(0).id, ((Record) repository.listAll().get(0)).cid);

        BloodMagic main = Robolectric.buildActivity(BloodMagic.class).setup().get();
        View sponsor = main.findViewById(R.id.home_recommend);
        TextView count = (TextView) sponsor.findViewById(R.id.user_count);
        // The count arrives after a request, so waitFor keeps idling the looper until it appears.
        StandIns.waitFor(() -> "2".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, sponsor.getVisibility());
        ImageView icon = (ImageView) sponsor.findViewById(R.id.recommend_icon);
        // The drawable's shadow remembers the resource id it was created from.
        assertEquals(R.drawable.ic_sex_pos_4, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The count is kept: with the server gone, the next start shows it at once.
        server.stop();
        main = Robolectric.buildActivity(BloodMagic.class).setup().get();
        assertEquals("2", ((TextView) main.findViewById(R.id.user_count)).getText().toString());

        // Without an adult birth date the card stays hidden.
        AppPrefs.getInstance().setUserBirthday(System.currentTimeMillis());
        main = Robolectric.buildActivity(BloodMagic.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.home_recommend).getVisibility());
    }

    @Test
    public void anUploadAnsweredWithTheWrongNumberOfIdsLeavesRecordsUnsyncedAndStillSendsDeletions() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Binds to loopback on port 0 and logs every request URI in order. The list is thread-safe
        // because the server answers on its own threads.
        HttpServer faulty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        faulty.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // The report path gets an empty id list, one fewer than the one record sent. Every
            // other path gets an empty object.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("/report/") ? "{\"id\":[]}" : "{}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        faulty.start();
        ApiClient.BASE_URL = "http://127.0.0.1:" + faulty.getAddress().getPort() + "/index/";
        try {
            // One new record and one synced earlier (server id 7), stored as the map leaves them; deleting the
            // synced one starts the sync.
            DbHelper db = new DbHelper(app);
            // Inserted through DbHelper rather than the repository, so the deletion below is what
            // starts the sync.
            db.getDb().insert(DbConstants.TABLE_NAME, null, record(1, 0).toContentValues(false));
            db.getDb().insert(DbConstants.TABLE_NAME, null, record(5, 7).toContentValues(false));
            RecordRepository repository = RecordRepository.getInstance(app);
            // Index 1 is the row inserted second, the one with server id 7.
            Record synced = (Record) repository.listAll().get(1);
            assertTrue(repository.markDeleted(synced));

            // The deletion list empties once the del request is sent, even though the upload reply
            // was rejected.
            StandIns.waitFor(() -> repository.listDeleted().isEmpty());
            assertTrue(asked.get(0).endsWith("/report/"));
            // The upload is asked first, then the deletion carries the server id as rid.
            assertTrue(asked.get(1).contains("/del?") && asked.get(1).endsWith("&rid=7"));
            // The new record stays unsynced because the reply held no id for it.
            assertEquals(1, repository.listUnsynced().size());
        } finally {
            // stop(0) shuts the server at once, without waiting for open exchanges.
            faulty.stop(0);
        }
    }
}
