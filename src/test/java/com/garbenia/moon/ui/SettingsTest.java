/*
 * Robolectric tests that drive the settings tab of BloodMagic through real clicks, dialogs and
 * activity results, then check both the views and the stored preferences. Every test opens the tab
 * with openSettings, which builds the main activity, taps the tab and drains the queue of started
 * services, so later service checks only see what the test's own actions start. The dialog helpers
 * click a row, run the main looper and return the newest dialog, whose wheels a test sets before
 * pressing a button. The avatar tests chain several intents: a pick or camera capture, then the
 * crop screen in ClipImageHead, whose result is handed back to the tab.
 */
package com.garbenia.moon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.activity.ClipImageHead;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.service.MainService;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.wheelview.WheelView;
import com.garbenia.moon.widget.WeightUnitSelctorWheelView;
import com.garbenia.moon.widget.zoomview.ClipImageLayout;
import com.mivevel.guide.GuideLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Robolectric application, used to build intents, resolve file paths and reach the shadows
     * of started services and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApp stores = new TestApp();

    /** The settings tab as the app opens it: BloodMagic, then a tap on the fourth tab. */
    private BloodMagic openSettings() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class, new Intent(app, BloodMagic.class)).setup().get();
        // The int 3 is boxed to an Integer, so this only matches a tab whose tag was set as an
        // Integer, not as the string "3".
        main.findViewById(R.id.tabs).findViewWithTag(3).performClick();
        // Runs the work the tab click posted, so the tab's views can be found once openSettings
        // returns.
        idle();
        // The empty loop pops every service started while opening, so the checks of MainService
        // after a confirm cannot read a service that was started at launch instead.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        return main;
    }

    private static void idle() {
        // Runs every task that is due now on the paused main looper without moving its clock, so
        // delayed work stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws; an id missing from the layout gives a
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog clickForDialog(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getLatestDialog returns the most recently shown dialog even after it is dismissed, so
        // the isShowing check stops a stale dialog from being returned when the click opened
        // nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Lets the dismissal and any work the button listener posted run before the test reads the
        // preferences.
        idle();
    }

    private static WheelView wheel(Dialog dialog, int id) {
        // Gives null if the dialog has no view with that id.
        return (WheelView) dialog.findViewById(id);
    }

    @Test
    public void reminderSwitchesAndPillTime() {
        BloodMagic main = openSettings();
        AppPrefs prefs = AppPrefs.getInstance();
        // The reminder switch starts on, so a single click turns it off.
        assertTrue(((CheckBox) main.findViewById(R.id.reminder_check_button)).isChecked());
        main.findViewById(R.id.reminder_check_button).performClick();
        main.findViewById(R.id.vibrate_check_button).performClick();
        main.findViewById(R.id.auto_sound_check_button).performClick();
        // One click on the reminder switch clears three stored flags at once: the period,
        // fertility and period-record reminders.
        assertFalse(prefs.isPeriodReminder());
        assertFalse(prefs.isFertilityReminder());
        assertFalse(prefs.isPeriodRecordReminder());
        // A freshly opened tab reads the vibrate switch from storage, which shows that the click
        // was saved and did not only change the view.
        assertFalse(((CheckBox) openSettings().findViewById(R.id.vibrate_check_button)).isChecked());

        Dialog dialog = clickForDialog(main, R.id.pill_time_row);
        // Untouched, the wheels stand at noon.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The time is stored and shown as zero-padded hours and minutes.
        assertEquals("12:00", prefs.getPillReminder());
        assertFalse(dialog.isShowing());

        dialog = clickForDialog(main, R.id.pill_time_row);
        // Wheel items match their values: hour item 8 and minute item 5 give "08:05".
        wheel(dialog, R.id.hour_wheel).setCurrentItem(8);
        wheel(dialog, R.id.minute_wheel).setCurrentItem(5);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("08:05", prefs.getPillReminder());
        assertEquals("08:05", text(main, R.id.reminder_time_text));
        // openSettings drained the queue, so this is the MainService that confirming the time
        // started.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());

        // The negative button clears the reminder rather than cancelling: it stores an empty
        // string and the row shows the R.string.no text.
        press(clickForDialog(main, R.id.pill_time_row), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", prefs.getPillReminder());
        assertEquals(main.getString(R.string.no), text(main, R.id.reminder_time_text));
    }

    @Test
    public void unitsBirthdayAndCycleLengths() {
        // Set before the tab opens, so its first display shows these lengths.
        CycleSettings.getInstance().setCycleLength(30);
        CycleSettings.getInstance().setPeriodLength(6);
        Calendar born = Calendar.getInstance();
        // clear() zeroes the time of day, so the date is exactly midnight and still compares equal
        // after the year is shifted.
        born.clear();
        born.set(1995, Calendar.MARCH, 7);
        AgeVerifier.setBirthDate(born.getTime());
        BloodMagic main = openSettings();
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals("30", text(main, R.id.cycle_length_text));
        assertEquals("6", text(main, R.id.period_length_text));

        Dialog dialog = clickForDialog(main, R.id.weight_unit_row);
        // Item 1 on the unit wheel is pounds and is stored as unit 1.
        wheel(dialog, R.id.unit).setCurrentItem(1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs.getWeightUnit());
        assertEquals(main.getString(R.string.lb_unit), text(main, R.id.weight_unit_text));
        dialog = clickForDialog(main, R.id.weight_unit_row);
        // Reopening the dialog puts the wheel on the stored unit.
        assertEquals(1, wheel(dialog, R.id.unit).getCurrentItem());
        wheel(dialog, R.id.unit).setCurrentItem(0);
        // Negative throws away the wheel change, so the stored unit stays 1.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, prefs.getWeightUnit());

        dialog = clickForDialog(main, R.id.temp_unit_row);
        // The temperature wheel follows the same rule: item 1 is Fahrenheit and item 0 is Celsius,
        // and both directions are saved.
        wheel(dialog, R.id.unit).setCurrentItem(1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs.getTempUnit());
        assertEquals(main.getString(R.string.fahrenheit_unit), text(main, R.id.temp_unit_text));
        dialog = clickForDialog(main, R.id.temp_unit_row);
        wheel(dialog, R.id.unit).setCurrentItem(0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, prefs.getTempUnit());
        assertEquals(main.getString(R.string.celsius_unit), text(main, R.id.temp_unit_text));

        // The date is shown month first: 7 March 1995 becomes "03/07/1995".
        assertEquals("03/07/1995", text(main, R.id.birthday_text));
        View panel = main.findViewById(R.id.picker_panel);
        // The birthday row opens an inline picker panel, not a dialog.
        main.findViewById(R.id.birthday_row).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back closes the open panel first and does not finish the activity.
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.birthday_row).performClick();
        WheelView years = (WheelView) panel.findViewById(R.id.year_wheel);
        // Moving two items forward on the year wheel gives 1997, because the years ascend; the
        // checks below confirm that the month and day stay the same.
        years.setCurrentItem(years.getCurrentItem() + 2);
        main.findViewById(R.id.birthday_confirm).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        born.add(Calendar.YEAR, 2);
        assertEquals(born.getTime(), AgeVerifier.getBirthDate());
        assertEquals("03/07/1997", text(main, R.id.birthday_text));
        // Saving the birthday starts MainService as well.
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aNewWeightUnitWheelReadsTheKilogramsItShows() {
        // Built on the application context outside any activity, the wheel's first item reads "KG"
        // and isKilogram agrees with it.
        WeightUnitSelctorWheelView units = new WeightUnitSelctorWheelView(app);
        assertEquals("KG", ((WheelView) units.findViewById(R.id.unit)).getCurrentItemText());
        assertTrue(units.isKilogram());
    }

    /** Writes a picture the way a gallery or camera app would leave it. */
    private static Uri picture(File file) throws Exception {
        // The parent folders may not exist yet, for example on a camera output path, and ImageIO
        // would fail without them.
        file.getParentFile().mkdirs();
        // Writes a 600 by 400 RGB image, all black, encoded as PNG.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Runs the crop screen on the intent the settings tab sent, saves, and hands its result back. */
    private void crop(BloodMagic main, Intent request) throws Exception {
        // The tab must route the picture to ClipImageHead and no other screen.
        assertEquals(ClipImageHead.class.getName(), request.getComponent().getClassName());
        ClipImageHead clip = Robolectric.buildActivity(ClipImageHead.class, request).setup().get();
        ImageView picture = (ImageView) ((ClipImageLayout) clip.findViewById(R.id.clip_image)).getChildAt(0);
        // The image loads in the background, so this polls up to 500 times with 10 ms sleeps,
        // about 5 s in all, and runs the main looper each time so the loaded drawable can reach
        // the view.
        for (int i = 0; i < 500 && picture.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(picture.getDrawable());
        // Confirming saves the crop, sets RESULT_OK and finishes the crop screen.
        clip.findViewById(R.id.clip_confirm).performClick();
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent result = shadowOf(clip).getResultIntent();
        // The crop always lands in head.jpg under the app's files directory.
        assertEquals(new File(app.getFilesDir(), "head.jpg").getPath(), result.getData().getPath());
        // Handing the result back runs the tab's onActivityResult; the idle afterwards lets the
        // avatar update that it posts take effect.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs
    public void avatarFromGalleryIsCroppedAndShown() throws Exception {
        BloodMagic main = openSettings();
        // With no avatar saved, the hint over the avatar is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.avatar_hint).getVisibility());
        // The avatar opens a chooser dialog; its gallery entry sends ACTION_PICK on the external
        // images store.
        clickForDialog(main, R.id.avatar_view).findViewById(R.id.head_img_from_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri photo = picture(new File(app.getCacheDir(), "picked.png"));
        // As a gallery app would, the pick result carries the picture's Uri as its data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        // The crop request passes the picked Uri through unchanged.
        assertEquals(photo, request.getData());
        crop(main, request);

        // The saved file is not empty, and a newly opened tab still hides the hint, so the avatar
        // is read from disk.
        assertTrue(new File(app.getFilesDir(), "head.jpg").length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.avatar_hint).getVisibility());
        assertNotNull(((ImageView) main.findViewById(R.id.avatar_view)).getDrawable());
        BloodMagic next = openSettings();
        assertEquals(View.GONE, next.findViewById(R.id.avatar_hint).getVisibility());
    }

    @Test
    public void cameraResultIsCroppedButOtherResultsAreNot() throws Exception {
        AppPrefs.getInstance().setAppLockGoogleAccount("me@example.com");
        // Registers the stub provider below under the media store authority, so the tab's calls to
        // the media provider reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        BloodMagic main = openSettings();
        clickForDialog(main, R.id.avatar_view).findViewById(R.id.head_img_from_camera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent carries its target file Uri in EXTRA_OUTPUT; the test writes the
        // picture there, as the camera would.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        // A camera result has no data, so the tab must crop the Uri it stored for EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(output, request.getData());
        crop(main, request);
        assertEquals(View.GONE, main.findViewById(R.id.avatar_hint).getVisibility());

        // A cancelled pick and the lock screen's plain OK open nothing.
        clickForDialog(main, R.id.avatar_view).findViewById(R.id.head_img_from_gallery).performClick();
        // A cancelled gallery pick must not lead to a crop.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        main.findViewById(R.id.password_row).performClick();
        // The activity that the password row starts returns OK with no data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();
        // No new activity was started, so neither of the two results reached the crop step.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The media store's file scan, which Android runs on a camera's file:// output before the camera starts. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Ignores method and extras and returns arg, read as a file path, as a file Uri under
         * EXTRA_STREAM, whatever method is called.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The rest of the provider is inert: no cursor, no type, no inserts, and zero rows
         * changed.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void shareRateAndFacebookRowsHandOverToOtherApps() {
        BloodMagic main = openSettings();
        // The same link suffix is expected in the share text and in the store Uri.
        String link = "details?id=" + app.getPackageName();

        main.findViewById(R.id.share_row).performClick();
        // The share row wraps an ACTION_SEND intent in a chooser; the inner intent travels in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        main.findViewById(R.id.unit_pill).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + link, store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        // Over the store, the rating hint shows 1.5 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The window manager's shadow lists the views added as windows, and the newest is the
        // guide.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().get(windows.getViews().size() - 1) instanceof GuideLayout);

        // Facebook opens only where an app takes the link: the Facebook app first, else the browser.
        main.findViewById(R.id.feedback_row).performClick();
        // Nothing resolves the link yet, so no activity starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(com.garbenia.moon.utils.FacebookLauncher.FACEBOOK_PAGE_URL));
        // Once something resolves the web URL, the row opens that link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser());
        main.findViewById(R.id.feedback_row).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        Intent fb = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
        // Once the app-scheme link resolves as well, it is preferred over the web link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(fb, browser());
        main.findViewById(R.id.feedback_row).performClick();
        assertEquals("fb", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }

    private static ResolveInfo browser() {
        // A ResolveInfo with just a package and an activity name is enough for the package manager
        // to report a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.viewer";
        info.activityInfo.name = "Viewer";
        return info;
    }
}
