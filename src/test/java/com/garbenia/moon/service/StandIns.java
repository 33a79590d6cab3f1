/*
 * A JUnit rule, also usable through close(), that starts three local HTTP servers on free ports.
 * It points NetControlConfig, the wizard.url property and CrashReporter at them, and puts them
 * back afterwards. runStartedServices replays each MainService start the app queued, then waits
 * through waitFor for the background pulls to finish. close() also deletes the stored switch file
 * and leaves the wizard holding no cards. This way the next test starts without data these servers
 * supplied.
 */
package com.garbenia.moon.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cm.wizard.HttpUtils;
import com.cm.wizard.WizardConfigUpdater;
import com.cm.wizard.WizardDataManager;
import com.garbenia.moon.crash.CrashReporter;
import com.garbenia.moon.netcontrol.NetControlConfig;
import com.garbenia.moon.pref.AppPrefs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import server.ConfigServer;
import server.CrashServer;
import server.WizardServer;

/**
 * Starts the config, wizard and crash server stand-ins on loopback and points the app at them (the start
 * command does the same); runs the MainService starts the app asked for, as Android would.
 */
public class StandIns extends ExternalResource implements Closeable {
    public final ConfigServer config;
    public final WizardServer wizard;
    public final CrashServer crash;
    /**
     * Field initialisers run before the constructor body, so these hold the app's own URLs, which
     * close() restores.
     */
    private final String configUrl = NetControlConfig.API_URL;
    private final String crashUrl = CrashReporter.UPLOAD_URL;
    /**
     * Null until the first MainService start. Later starts reuse this controller, so the service
     * is created only once.
     */
    private ServiceController<MainService> service;

    /** Also a test's rule ({@code @Rule public final StandIns standIns = new StandIns();}): it closes after the test. */
    public StandIns() {
        try {
            // Port 0 lets the system choose a free port, and every address is then built through
            // url().
            config = new ConfigServer(0);
            wizard = new WizardServer(0);
            crash = new CrashServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        NetControlConfig.API_URL = config.url("/api/GetCloudMsgAdv");
        System.setProperty("wizard.url", wizard.url("/api/GetCloudWizard"));
        // The app's own path and query, on the stand-in.
        CrashReporter.UPLOAD_URL = crash.url(crashUrl.substring(crashUrl.indexOf('/', "http://".length())));
    }

    /** Runs every MainService start the app has asked for since the last call; returns the running service. */
    public MainService runStartedServices(Application app) {
        // Drains the queue of started-service intents. Starts of other services are taken off and
        // not run.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (MainService.class.getName().equals(intent.getComponent().getClassName())) {
                // Read before the start, so that a changed try time shows the forced refresh ran.
                long tried = AppPrefs.getInstance().getWizardLastUpdateTryTime();
                // withIntent reuses the existing controller instead of creating a second service.
                service = service == null ? Robolectric.buildService(MainService.class, intent).create()
                        : service.withIntent(intent);
                service.startCommand(0, 1);
                waitForPull();
                // A forced wizard refresh runs on its own thread, stamps its try time and then flags
                // the reload.
                if ("com.garbenia.moon.update.wizard.force".equals(intent.getAction())) {
                    waitFor(() -> AppPrefs.getInstance().getWizardLastUpdateTryTime() != tried
                            && (Boolean) readField(WizardDataManager.getInstance(), "needsReload"));
                }
            }
        }
        // Also covers pulls begun by the last start. service must already be set, so this needs at
        // least one MainService start on this rule.
        waitForPull();
        return service.get();
    }

    /** The wizard pull runs on its own thread and asks NetControlConfig for its switches on one more. */
    private void waitForPull() {
        MainService running = service.get();
        // Read by reflection because NetControlConfig is in another package.
        waitFor(() -> !running.isPulling && !(Boolean) readField(NetControlConfig.getInstance(), "updating"));
    }

    /** Idles the main looper until the condition holds (background threads do the network work). */
    public static void waitFor(BooleanSupplier condition) {
        // 600 tries with 50 ms sleeps give about 30 seconds, plus idle time, before the final
        // assert fails.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static Object readField(Object owner, String name) {
        try {
            // getDeclaredField only searches the object's own class, not its superclasses.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void after() {
        close();
    }

    @Override
    public void close() {
        config.stop();
        wizard.stop();
        crash.stop();
        NetControlConfig.API_URL = configUrl;
        CrashReporter.UPLOAD_URL = crashUrl;
        System.clearProperty("wizard.url");
        // Later tests start without the switches and cards these servers gave: the switch file goes, and
        // the wizard's cards are hidden behind a language no device has.
        new File(((Context) readField(NetControlConfig.getInstance(), "context")).getFilesDir(), "net_control.ini").delete();
        HttpUtils.writeString("{\"version\":2,\"lang\":\"-\",\"wizarddata\":[],\"surveydata\":[]}",
                WizardConfigUpdater.getConfigFilePath(), "utf-8");
        WizardDataManager.getInstance().setNeedsReload(true);
        // getItems is called while the empty config file still exists, so the reload flagged above
        // reads it before the file is deleted.
        WizardDataManager.getInstance().getItems(1, WizardDataManager.MAX_COUNT);
        new File(WizardConfigUpdater.getConfigFilePath()).delete();
    }
}
