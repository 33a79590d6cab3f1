/*
 * Tests the analytics upload path against a local InfocServer. Rows reported through InfocReporter
 * are cached by a sender thread in the files-dir file infoc/pending. InfocClient.uploadIfDue sends
 * them to INFOC_URL when due and tells the next delay to an UploadDelayListener. Each test points
 * INFOC_URL at a fresh server and clears the last batch time, so an upload is due at once unless
 * the test sets that time. The tests cover the app's own tab reporting, rows kept after failed
 * uploads, and hourly pacing with immediate submits.
 */
package com.cm.kinfoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.garbenia.infoc.imp.InfocMainService;
import com.garbenia.infoc.imp.InfocPrefs;
import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.SetupActivity;
import com.garbenia.moon.service.StandIns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.InfocServer;

@RunWith(RobolectricTestRunner.class)
public class InfocUploadTest {
    private static final long MINUTE = 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final InfocPrefs prefs = InfocPrefs.getInstance(app);
    /**
     * Synchronized because the core calls the recorder from its own thread while the test reads
     * the list.
     */
    private final List<Long> delays = Collections.synchronizedList(new ArrayList<Long>());
    private final UploadDelayListener recorder = delay -> delays.add(delay);
    private InfocServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and url() builds addresses on it.
        server = new InfocServer(0);
        InfocClient.INFOC_URL = server.url("/c/");
        // Zero means no batch has gone yet, so the first uploadIfDue in a test finds the rows due.
        prefs.setLastBatchReportTime(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The core's cache of rows not yet sent. */
    private String cached() {
        File file = new File(app.getFilesDir(), "infoc/pending");
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reports one row and waits until the sender thread has cached it. */
    private void report(String table, int sh, boolean now) {
        new InfocReporter(table).put("sh", sh).submit(now);
        // Because && binds tighter than ||, a true now ends the wait at once, since an immediate
        // submit may send the row straight away. Otherwise both the table name followed by a tab
        // and sh=<value> must appear in the cache.
        StandIns.waitFor(() -> now || cached().contains(table + "\t") && cached().contains("sh=" + sh));
    }

    /** What the service does on its timer; returns once the core has told the next delay. */
    private long upload() {
        // Counting the delays before the call and waiting for one more ties the returned value to
        // this upload rather than an earlier one.
        int told = delays.size();
        InfocClient.getInstance().uploadIfDue(app, recorder);
        StandIns.waitFor(() -> delays.size() > told);
        return delays.get(delays.size() - 1);
    }

    @Test
    public void theMainScreenReportsItsTabsAndTheServiceUploadsThemToTheServer() throws Exception {
        // Kept in milliseconds; the row's ctime is in seconds, hence start / 1000 below.
        long start = System.currentTimeMillis();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity setup = Robolectric.buildActivity(SetupActivity.class, launch).setup().get();
        // Gives the setup screen's delayed hand-over time to fire, so its next started activity is
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class, shadowOf(setup).getNextStartedActivity()).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // Drains every started service but creates only the analytics one, whose timer drives the
        // uploads.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (InfocMainService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(InfocMainService.class, intent).create();
            }
        }
        StandIns.waitFor(() -> cached().contains("sh=2"));
        // Nothing has been sent yet; the rows wait in the cache until the service's timer calls
        // the upload.
        assertTrue(server.events(null).isEmpty());

        // Advancing the main looper 30 s lets the service's scheduled upload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        StandIns.waitFor(() -> server.events("bmagic_tab").size() == 2 && prefs.getLastBatchReportTime() != 0);
        List<Map<String, String>> tabs = server.events("bmagic_tab");
        assertEquals("1", tabs.get(0).get("sh"));
        assertEquals("2", tabs.get(1).get("sh"));
        Map<String, String> row = tabs.get(1);
        assertEquals("200001", row.get("cn"));
        assertEquals("1", row.get("ver"));
        assertTrue(Long.parseLong(row.get("ctime")) >= start / 1000);
        assertTrue(row.containsKey("stage") && row.containsKey("mcc") && row.containsKey("model"));
        // Sent rows leave the cache.
        assertFalse(cached().contains("bmagic_tab"));
    }

    @Test
    public void aFailedUploadKeepsTheRowsUntilTheServerTakesThem() throws Exception {
        report("bmagic_tab", 3, false);
        // A stopped server leaves a port nobody listens on, so the upload cannot connect. The core
        // still tells a one-hour delay.
        InfocServer down = new InfocServer(0);
        down.stop();
        InfocClient.INFOC_URL = down.url("/c/");
        assertEquals(60 * MINUTE, upload());
        // A path the server does not serve fails too. Afterwards nothing has arrived, the row is
        // still cached and the batch time is still 0.
        InfocClient.INFOC_URL = server.url("/c/missing");
        assertEquals(60 * MINUTE, upload());
        assertTrue(server.events(null).isEmpty());
        assertTrue(cached().contains("sh=3"));
        assertEquals(0, prefs.getLastBatchReportTime());

        InfocClient.INFOC_URL = server.url("/c/");
        long before = System.currentTimeMillis();
        upload();
        assertEquals("3", server.events("bmagic_tab").get(0).get("sh"));
        assertEquals("", cached());
        assertTrue(prefs.getLastBatchReportTime() >= before);
    }

    @Test
    public void rowsGoAtMostHourlyUnlessASubmitAsksForNow() throws Exception {
        // The last batch was 10 minutes ago, so the next upload is due in 50 minutes. Time passing
        // during the test puts the told delay in (49, 50] minutes, and nothing is sent.
        prefs.setLastBatchReportTime(System.currentTimeMillis() - 10 * MINUTE);
        report("bmagic_tab", 1, false);
        long delay = upload();
        assertTrue(delay > 49 * MINUTE && delay <= 50 * MINUTE);
        assertTrue(server.events(null).isEmpty());

        // More than an hour since the last batch, so the cached row goes and the next delay is a
        // full hour.
        prefs.setLastBatchReportTime(System.currentTimeMillis() - 61 * MINUTE);
        assertEquals(60 * MINUTE, upload());
        assertEquals(1, server.events(null).size());

        report("bmagic_tab", 2, false);
        // Right after a batch, a row that is not urgent waits almost the whole hour.
        assertTrue(upload() > 59 * MINUTE);
        assertEquals(1, server.events(null).size());
        int told = delays.size();
        // A submit with now true uploads at once and takes the cached sh=2 row with it, so the
        // server holds sh=1, sh=2 and then this row.
        report("bmagic_act_user", 5, true);
        StandIns.waitFor(() -> server.events(null).size() == 3 && delays.size() > told);
        assertEquals("2", server.events(null).get(1).get("sh"));
        assertEquals("bmagic_act_user", server.events(null).get(2).get("table"));
        assertEquals("", cached());

        // A submit while an upload runs goes when that upload ends, here with a refusal.
        try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Bounds accept, so a connection that never comes fails the test after 10 s instead of
            // hanging it.
            busy.setSoTimeout(10000);
            report("bmagic_tab", 4, false);
            prefs.setLastBatchReportTime(0);
            InfocClient.INFOC_URL = "http://127.0.0.1:" + busy.getLocalPort() + "/c/";
            InfocClient.getInstance().uploadIfDue(app, recorder);
            Socket held = busy.accept();
            // Repointed before the immediate submit, so the upload that follows the held one
            // reaches the working server.
            InfocClient.INFOC_URL = server.url("/c/");
            report("bmagic_act_user", 6, true);
            // While the held upload runs, the immediate row is cached instead of sent.
            StandIns.waitFor(() -> cached().contains("sh=6"));
            answer(held, 503);
        }
        // After the 503 the queued submit runs and sends sh=4 and sh=6, making five rows in all.
        StandIns.waitFor(() -> server.events(null).size() == 5 && cached().isEmpty());
        assertEquals("6", server.events(null).get(4).get("sh"));
    }

    /** Reads one HTTP request from the socket and answers it with the code. */
    private static void answer(Socket socket, int code) throws IOException {
        InputStream in = socket.getInputStream();
        StringBuilder head = new StringBuilder();
        // Reads one byte at a time until the blank line that ends the headers.
        while (head.indexOf("\r\n\r\n") < 0) {
            head.append((char) in.read());
        }
        Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
        // Then consumes the body by its Content-Length, so the client has finished writing before
        // the reply goes out.
        for (int n = length.find() ? Integer.parseInt(length.group(1)) : 0; n > 0; n--) {
            in.read();
        }
        // An empty body with Connection: close lets the client read the status and stop.
        socket.getOutputStream().write(("HTTP/1.1 " + code + " Busy\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        socket.close();
    }
}
