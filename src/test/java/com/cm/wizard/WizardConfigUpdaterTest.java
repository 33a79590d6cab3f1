/*
 * Tests how WizardConfigUpdater pulls home cards from the StandIns wizard server and which items
 * WizardDataManager keeps. The StandIns rule runs the servers. setUp clears both update times and
 * deletes the saved config file, so each test starts with no cards and a pull due. card builds one
 * item's JSON, and publish serves a list of them for the device locale.
 */
package com.cm.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garbenia.moon.SetupActivity;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.StandIns;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WizardConfigUpdaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPrefs prefs = AppPrefs.getInstance();
    @Rule
    public final StandIns standIns = new StandIns();

    @Before
    public void setUp() {
        prefs.setWizardLastUpdateTryTime(0);
        prefs.setWizardLastUpdateSucTime(0);
        new File(WizardConfigUpdater.getConfigFilePath()).delete();
    }

    /** A card item as the wizard server publishes it; a null image gives an empty imgArray. */
    static String card(int id, int source, int showType, String title, String image, int actionType, String url) {
        // The JSON is built by hand: title, image and url are inserted unescaped, so they must not
        // contain quotes.
        return "{\"source\":[" + source + "],\"contentID\":" + id + ",\"showType\":" + showType + ",\"title\":\"" + title
                + "\",\"detail\":\"More about " + title + "\",\"dataType\":1,"
                + "\"imgArray\":[" + (image == null ? "" : "\"" + image + "\"") + "],\"showParam\":[],\"actionType\":"
                + actionType + ",\"actionParam\":{\"url\":\"" + url + "\"}}";
    }

    private void publish(String... cards) {
        // Arrays.toString joins the items as [a, b], which is a valid JSON array of objects.
        standIns.wizard.putCards(DeviceInfo.getLocale(), Arrays.toString(cards));
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Object item : WizardDataManager.getInstance().getItems(1, WizardDataManager.MAX_COUNT)) {
            titles.add(((WizardItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void cardsArePulledAtStartAndForcedOnEachLaunch() {
        publish(card(1, 1, 31, "First", null, 2, "http://127.0.0.1/"));
        // Running the services started at app start performs the first pull.
        standIns.runStartedServices(app);
        assertEquals(Collections.singletonList("First"), titles());

        // A pull within 6 h of a success asks nothing; opening the app forces one.
        publish(card(2, 1, 31, "Second", null, 2, "http://127.0.0.1/"));
        // Less than six hours since the success, so refreshIfDue skips the pull and the old card
        // remains.
        new WizardConfigUpdater().refreshIfDue();
        assertEquals(Collections.singletonList("First"), titles());
        // Opening the app from its launcher intent forces a pull, which runs when the started
        // services are run below.
        Robolectric.buildActivity(SetupActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        standIns.runStartedServices(app);
        assertEquals(Collections.singletonList("Second"), titles());
    }

    @Test
    public void aFailedPullRetriesAfterAnHourAndOnlyValidHomeCardsAreKept() {
        // Of these only card 1 should be kept: card 2 has source 2, card 3 has showType 40, and
        // card 4 has its imgArray key removed entirely.
        publish(card(1, 1, 32, "Shown", "http://127.0.0.1/a.png", 2, "http://127.0.0.1/"),
                card(2, 2, 32, "Elsewhere", "http://127.0.0.1/a.png", 2, "http://127.0.0.1/"),
                card(3, 1, 40, "Unknown kind", "http://127.0.0.1/a.png", 2, "http://127.0.0.1/"),
                card(4, 1, 33, "No image list", null, 2, "http://127.0.0.1/").replace("\"imgArray\":[],", ""));
        // The real address is saved so it can be restored for the retry.
        String url = System.getProperty("wizard.url");
        System.setProperty("wizard.url", standIns.wizard.url("/missing"));
        // A missing path makes the pull fail. The try time is recorded but the success time stays
        // 0, and no cards exist.
        new WizardConfigUpdater().refreshIfDue();
        long tried = prefs.getWizardLastUpdateTryTime();
        assertTrue(tried > 0);
        assertEquals(0, prefs.getWizardLastUpdateSucTime());
        assertEquals(Collections.emptyList(), titles());

        System.setProperty("wizard.url", url);
        // Within an hour of the failed try nothing is pulled, so the try time is unchanged.
        new WizardConfigUpdater().refreshIfDue();
        assertEquals(tried, prefs.getWizardLastUpdateTryTime());
        // Backdating the try by 61 minutes makes the retry due.
        prefs.setWizardLastUpdateTryTime(tried - 61 * 60 * 1000L);
        new WizardConfigUpdater().refreshIfDue();
        assertTrue(prefs.getWizardLastUpdateSucTime() > 0);
        assertEquals(Collections.singletonList("Shown"), titles());
    }
}
