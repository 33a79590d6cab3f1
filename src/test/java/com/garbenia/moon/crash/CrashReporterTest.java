/*
 * Checks crash handling end to end. CrashFileManager, installed as the default uncaught exception
 * handler, writes each crash to a crash_ file. CrashReporter then zips and uploads those files
 * when a connectivity broadcast finds Wi-Fi up, within the limits kept in CrashDumpPrefs. The
 * tests switch Wi-Fi through Robolectric's connectivity shadow, send CONNECTIVITY_ACTION, wait for
 * the uploading flag to clear, and inspect what standIns.crash received.
 */
package com.garbenia.moon.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garbenia.moon.service.StandIns;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    /**
     * One minute in milliseconds, used to place the last upload time in the past.
     */
    private static final long MINUTE = 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final CrashFileManager files = CrashFileManager.getInstance();
    private final CrashDumpPrefs throttle = CrashDumpPrefs.getInstance();
    @Rule
    public final StandIns standIns = new StandIns();

    @Before
    public void setUp() {
        // Clearing the count, the last time and any leftover files gives each test a first upload
        // that the limits do not block.
        throttle.setLastDumpCount(0);
        throttle.setLastDumpTime(0);
        files.deleteUploaded(true, crashFiles());
    }

    private File[] crashFiles() {
        // Only files whose names start with crash_ count as crash reports.
        return files.listFiles(files.getCrashDir(), "crash_");
    }

    private void wifi(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
        // Both the typed Wi-Fi entry and the active network are set; when Wi-Fi is down there is
        // no active network at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
    }

    /** The system tells the app of a network change; CrashReceiver starts the upload. */
    private void networkChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The upload runs off the main thread, so the helper waits until uploading is false before
        // the test checks the results.
        StandIns.waitFor(() -> !CrashReporter.getInstance().uploading);
    }

    private static void crash(String message) throws InterruptedException {
        // The thread is named worker so that the report's thread=worker line can be checked, and
        // the exception is left uncaught so it reaches the default handler.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        thread.start();
        // Joining waits until the handler has run on that thread, so the file exists when crash
        // returns.
        thread.join();
    }

    @Test
    public void aCrashIsKeptInAFileAndUploadedOnceWifiIsUp() throws Exception {
        assertSame(files, Thread.getDefaultUncaughtExceptionHandler());
        crash("pill wheel broke");
        File[] crashes = crashFiles();
        assertEquals(1, crashes.length);
        String report = new String(Files.readAllBytes(crashes[0].toPath()), "UTF-8");
        assertTrue(report.contains("thread=worker"));
        assertTrue(report.contains("IllegalStateException: pill wheel broke"));

        wifi(true);
        networkChanged();
        List<String> names = standIns.crash.names();
        assertEquals(1, names.size());
        // The uploaded name must be bloodmagic___, the app name, ___, then digits in 8_6 form and
        // .zip.
        assertTrue(names.get(0), names.get(0).matches("bloodmagic___" + CrashFileManager.getAppName(app) + "___\\d{8}_\\d{6}\\.zip"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(standIns.crash.dump(names.get(0))));
        ZipEntry entry = zip.getNextEntry();
        assertEquals(crashes[0].getName(), entry.getName());
        assertTrue(new Scanner(zip, "UTF-8").useDelimiter("\\A").next().contains("pill wheel broke"));
        // An accepted upload deletes the files it sent.
        assertEquals(0, crashFiles().length);
    }

    @Test
    public void uploadsWaitForWifiAndAreThrottledAndOnlyAcceptedOnesDeleteTheFiles() throws Exception {
        // Ten files at most are kept: the oldest goes.
        for (int i = 0; i < 10; i++) {
            // For i from 0 to 9 the names run from crash_20200100_000000.txt to
            // crash_20200109_000000.txt.
            new FileWriter(new File(files.getCrashDir(), "crash_2020010" + i + "_000000.txt")).append("old").close();
        }
        crash("newest");
        // The new crash makes eleven files, so the oldest, 20200100, is removed and 20200101
        // becomes the first listed.
        assertEquals(10, crashFiles().length);
        assertEquals("crash_20200101_000000.txt", crashFiles()[0].getName());

        // Off Wi-Fi nothing is sent, and that leaves no upload pending that would block the next one.
        wifi(false);
        networkChanged();
        assertEquals(0, standIns.crash.names().size());
        // A reply other than "0" keeps the files.
        wifi(true);
        String upload = CrashReporter.UPLOAD_URL;
        // UPLOAD_URL is a static field, so it is pointed at a path that replies with something
        // other than "0" and restored afterwards.
        CrashReporter.UPLOAD_URL = standIns.crash.url("/missing");
        networkChanged();
        assertEquals(10, crashFiles().length);
        // The rejected attempt still counts as one upload toward the limit.
        assertEquals(1, throttle.getLastDumpCount());

        // At least 30 minutes apart, three times; then a day after the last.
        CrashReporter.UPLOAD_URL = upload;
        // Right after that attempt fewer than 30 minutes have passed, so nothing is sent.
        networkChanged();
        assertEquals(0, standIns.crash.names().size());
        throttle.setLastDumpTime(System.currentTimeMillis() - 31 * MINUTE);
        networkChanged();
        assertEquals(1, standIns.crash.names().size());
        assertEquals(0, crashFiles().length);
        crash("again");
        // After three uploads a last time 23 hours ago still blocks, and 25 hours ago lets the
        // upload through and resets the count to 0.
        throttle.setLastDumpCount(3);
        throttle.setLastDumpTime(System.currentTimeMillis() - 23 * 60 * MINUTE);
        networkChanged();
        assertEquals(1, crashFiles().length);
        throttle.setLastDumpTime(System.currentTimeMillis() - 25 * 60 * MINUTE);
        networkChanged();
        assertEquals(0, crashFiles().length);
        assertEquals(0, throttle.getLastDumpCount());
    }
}
