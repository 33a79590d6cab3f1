/*
 * Tests the home cards end to end. A PNG and an HTML page are served from the StandIns wizard
 * server, and the app is started from the launcher so its services pull the published cards. The
 * main screen's card container is then checked for texts and a downloaded image, and card taps are
 * followed into WizardWebActivity. setUp zeroes both update times so the pull is due when the
 * services run.
 */
package com.cm.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.SetupActivity;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.StandIns;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WizardWebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandIns standIns = new StandIns();

    @Before
    public void setUp() {
        AppPrefs.getInstance().setWizardLastUpdateTryTime(0);
        AppPrefs.getInstance().setWizardLastUpdateSucTime(0);
    }

    /** Starts the app from its launcher, runs the services it starts, then opens the main screen it hands over to. */
    private BloodMagic startApp(String... cards) {
        // Cards must be published before the launch, since the pull happens during start-up.
        standIns.wizard.putCards(DeviceInfo.getLocale(), Arrays.toString(cards));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, launch).setup().get();
        // Lets the setup screen's delayed hand-over to the main screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent main = shadowOf(setup).getNextStartedActivity();
        standIns.runStartedServices(app);
        BloodMagic magic = Robolectric.buildActivity(BloodMagic.class, main).setup().get();
        // Drains the started-activity queue, so the checks after a tap see only the activity that
        // tap started.
        while (shadowOf(magic).getNextStartedActivity() != null) {
            // Only what a card tap starts is looked at.
        }
        return magic;
    }

    private static View findCard(BloodMagic main, int contentId) {
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.card_container);
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object tag = cards.getChildAt(i).getTag();
            // Cards are matched by the WizardItem each view carries as its tag, not by position.
            if (tag instanceof WizardItem && ((WizardItem) tag).getContentId() == contentId) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCardShowsItsImageAndOpensItsPageInTheApp() throws Exception {
        // A blank 30x20 image; only its size is checked once the app has loaded it over HTTP.
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        standIns.wizard.putFile("tips.png", "image/png", png.toByteArray());
        standIns.wizard.putFile("tips.html", "text/html", "<html><body>Cycle tips</body></html>".getBytes("UTF-8"));
        String page = standIns.wizard.url("/files/tips.html");
        // Card 7 has showType 33, an image and actionType 2 with the page url. Card 8 has showType
        // 31, no image and actionType 1, so only card 7 should open the page.
        BloodMagic main = startApp(WizardConfigUpdaterTest.card(7, 1, 33, "Cycle tips", standIns.wizard.url("/files/tips.png"), 2, page),
                WizardConfigUpdaterTest.card(8, 1, 31, "Drink water", null, 1, page));

        View card = findCard(main, 7);
        assertEquals("Cycle tips", text(card, R.id.title));
        assertEquals("More about Cycle tips", text(card, R.id.subtitle));
        ImageView icon = (ImageView) card.findViewById(R.id.icon);
        // The image arrives asynchronously, so the test waits for the drawable to be set.
        StandIns.waitFor(() -> icon.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The bitmap keeps the served size, 30 x 20 px.
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());

        // A card whose action is not a web page opens nothing.
        View plain = findCard(main, 8);
        assertEquals("Drink water", text(plain, R.id.title));
        plain.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        card.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        WizardWebActivity web = Robolectric.buildActivity(WizardWebActivity.class, open).setup().get();
        // The web activity loads the card's url in its WebView and shows the recommend_app_title
        // string in its title bar.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.recommend_app_title), text(web.getWindow().getDecorView(), R.id.top_title_text_view));
        web.findViewById(R.id.close_btn).performClick();
        // The close button finishes the activity.
        assertTrue(web.isFinishing());
    }
}
