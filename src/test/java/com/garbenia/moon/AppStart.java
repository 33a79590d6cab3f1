/*
 * Robolectric's native graphics mode makes drawing a view into a Bitmap produce real pixels for
 * the saved PNGs. Before the launcher starts, the single test wires several loopback servers into
 * the app's static URL fields and a system property, so every request the app makes reaches one of
 * them. start() builds whichever activity an intent names, and shot() renders a screen and prints
 * its visible text. All servers are closed at the end.
 */
package com.garbenia.moon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.kinfoc.InfocClient;
import com.garbenia.infoc.imp.InfocMainService;
import com.garbenia.moon.service.StandIns;
import com.garbenia.moon.sync.ApiClient;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import passreset.PassResetServer;
import server.InfocServer;
import server.SexMapServer;

/**
 * The start command (see README): runs the server stand-ins in stubs/ on loopback and points the app's server settings
 * at them, starts the app from the launcher activity that the manifest declares, as Android would, runs the services
 * it starts, follows SetupActivity's hand-over to the main screen, then shows each tab in turn, prints the texts on
 * screen and saves a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application's start asked for the analytics service first: it runs as Android would run it.
        Intent analytics = shadowOf(app).getNextStartedService();
        Robolectric.buildService(InfocMainService.class, analytics).create();
        StandIns servers = new StandIns();
        InfocServer infoc = new InfocServer(0);
        // Set before any screen opens, so the first analytics upload already goes to the local
        // server.
        InfocClient.INFOC_URL = infoc.url("/c/");
        SexMapServer sexMap = new SexMapServer(0);
        ApiClient.BASE_URL = sexMap.url("/index/");
        PassResetServer passReset = PassResetServer.start(0);
        // The reset server is found through the system property named by ADDRESS_PROPERTY.
        System.setProperty(PassResetServer.ADDRESS_PROPERTY, passReset.getAddress());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity setup = start(launch);
        System.out.println("launcher: " + setup.getClass().getName());
        shot(setup, "start-0-launcher");
        // One second of looper time covers the setup screen's delayed hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Runs the services the launch started, such as the card pull, before the main screen
        // opens.
        servers.runStartedServices(app);
        Intent next = shadowOf(setup).getNextStartedActivity();
        Activity main = start(next);
        System.out.println("main: " + main.getClass().getName());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabs);
        // Each tab is clicked and given a second to settle before its shot. Shot files are
        // numbered after the launcher's shot 0.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shot(main, "start-" + (i + 1) + "-tab" + i);
        }
        // 31 s moves the looper past the analytics timer, so the wait below ends once the first
        // upload arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        StandIns.waitFor(() -> !infoc.events(null).isEmpty());
        System.out.println("analytics stand-in received: " + infoc.events(null));
        servers.close();
        infoc.stop();
        sexMap.stop();
        passReset.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so whatever the manifest or the hand-over
        // names is what gets built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A first frame lets running scroll animations reach their end, as a display's later frames would.
        root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
        // Sized to the decor view's layout after setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so target/ must exist in the working directory.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Skips hidden views and views with no area on screen, along with their whole subtree, so
        // only text a user could see is printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out of the printed line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
