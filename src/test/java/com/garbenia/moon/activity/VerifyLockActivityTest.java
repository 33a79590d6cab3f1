/*
 * Exercises the app lock: the passcode and pattern lock screens, the relock after more than ten
 * seconds away, the cancel path that also closes the screen below, and resetting a forgotten lock
 * through a local PassResetServer and ChangeLockActivity. Robolectric does not start activities
 * itself, so the helpers play Android's part: started reads the one recorded start, cover stops
 * the screen below and builds the lock screen, and uncover restarts that screen and hands it the
 * lock result. The lock's timing reads static wall-clock fields of BaseLockFragmentActivity, which
 * timePasses moves back by reflection.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.SetupActivity;
import com.garbenia.moon.lock.LockPatternUtils;
import com.garbenia.moon.lock.LockPatternView;
import com.garbenia.moon.lock.SettingsHelper;
import com.garbenia.moon.pref.AppPrefs;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import passreset.PassResetServer;

@RunWith(RobolectricTestRunner.class)
public class VerifyLockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // As at a process start: no screen paused or unlocked yet.
        timePasses(System.currentTimeMillis());
    }

    @After
    public void unlock() {
        // The lock settings outlive a single test, so they are cleared here and later tests start
        // unlocked.
        SettingsHelper.setLockMode(SettingsHelper.LOCK_NONE);
        SettingsHelper.setPassword(null);
        AppPrefs.getInstance().setAppLockGoogleAccount(null);
    }

    @Test
    public void theLockGuardsTheStartAndEveryReturnAfterTenSecondsAndCancelLeaves() throws Exception {
        SettingsHelper.setLockMode(SettingsHelper.LOCK_PASSCODE);
        SettingsHelper.setPassword("2468");
        // The launcher intent starts SetupActivity as a start from the home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SetupActivity> setup = Robolectric.buildActivity(SetupActivity.class, launch).setup();
        ShadowActivity.IntentForResult gate = started(setup.get());
        assertEquals(BaseLockFragmentActivity.LOCK_REQUEST_CODE, gate.requestCode);
        VerifyLockActivity verify = cover(setup, gate);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.keypad_panel).getVisibility());
        assertEquals(View.GONE, verify.findViewById(R.id.pattern_panel).getVisibility());
        type(verify.findViewById(R.id.keypad_view), "1357");
        // Each code is checked in work posted to the looper, so 200 ms of idling comes before
        // looking at isFinishing.
        idle(200);
        assertFalse(verify.isFinishing());
        type(verify.findViewById(R.id.keypad_view), "2468");
        idle(200);
        assertTrue(verify.isFinishing());
        uncover(setup, gate, verify);
        // The next screen starts after a delay, hence 800 ms of idling before reading it.
        idle(800);
        Intent next = started(setup.get()).intent;
        assertEquals(BloodMagic.class.getName(), next.getComponent().getClassName());

        ActivityController<BloodMagic> main = Robolectric.buildActivity(BloodMagic.class, next).setup();
        // Starts made during setup are dropped so that started() later sees only a lock screen.
        shadowOf(main.get()).clearNextStartedActivities();
        // The stamps move 11 s back before the pause, and the screen is away only 5 s; no lock
        // follows, so time since the last unlock alone does not bring the lock back. Away for 11
        // s, it does.
        timePasses(11000);
        main.pause().stop();
        timePasses(5000);
        main.restart().resume();
        assertNull(started(main.get()));
        main.pause().stop();
        timePasses(11000);
        main.restart().resume();
        gate = started(main.get());
        verify = cover(main, gate);
        // Back cancels the lock. The non-OK result closes the screen below, and uncover therefore
        // leaves it unresumed.
        verify.findViewById(R.id.button_back).performClick();
        assertTrue(verify.isFinishing());
        uncover(main, gate, verify);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void aPatternIsCheckedWhenTheFingerLifts() {
        SettingsHelper.setLockMode(SettingsHelper.LOCK_PATTERN);
        // Cells are numbered row * 3 + column, so "0125" is the whole top row followed by the
        // middle cell of the right column.
        SettingsHelper.setPassword(LockPatternUtils.patternToEncoded(LockPatternUtils.stringToPattern("0125")));
        VerifyLockActivity verify = Robolectric.buildActivity(VerifyLockActivity.class).setup().get();
        assertEquals(View.VISIBLE, verify.findViewById(R.id.pattern_panel).getVisibility());
        LockPatternView view = (LockPatternView) verify.findViewById(R.id.pattern_view);
        // The right pattern with one more cell fails; the right one passes, drawn slower than 1 s
        // and straight across cell 1, which counts as drawn.
        draw(view, 0, 0, 1, 2, 5, 8);
        assertFalse(verify.isFinishing());
        draw(view, 1100, 0, 2, 5);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void aForgottenLockIsResetThroughTheStoredGoogleAccount() throws Exception {
        // Port 0 takes a free port, and the property passes the real address to the app.
        PassResetServer service = PassResetServer.start(0);
        System.setProperty(PassResetServer.ADDRESS_PROPERTY, service.getAddress());
        try {
            AppPrefs.getInstance().setAppLockGoogleAccount("anna@example.com");
            SettingsHelper.setLockMode(SettingsHelper.LOCK_PASSCODE);
            SettingsHelper.setPassword("2468");
            ActivityController<SetupActivity> setup = Robolectric.buildActivity(SetupActivity.class).setup();
            ShadowActivity.IntentForResult gate = started(setup.get());
            VerifyLockActivity verify = cover(setup, gate);

            // A token the reset page did not hand out is refused, and the lock stays.
            ShadowActivity.IntentForResult forgot = forgot(verify);
            AppLockOAuthActivity page = Robolectric.buildActivity(AppLockOAuthActivity.class, forgot.intent).setup().get();
            redirect(page, "pinkdaily://reset?token=made-up");
            assertEquals(app.getString(R.string.forget_lock_error), ShadowToast.getTextOfLatestToast());
            assertTrue(page.isFinishing());
            // The page's result is handed to the lock screen by hand; after a refused token it
            // starts nothing and stays open.
            shadowOf(verify).receiveResult(forgot.intent, shadowOf(page).getResultCode(), null);
            assertNull(started(verify));
            assertFalse(verify.isFinishing());

            forgot = forgot(verify);
            page = Robolectric.buildActivity(AppLockOAuthActivity.class, forgot.intent).setup().get();
            // The shadow WebView only records the URL it was asked to load, so the test fetches
            // that page itself.
            String url = shadowOf((WebView) page.findViewById(R.id.pay_webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(service.getAddress() + "/PassReset/reset?email=anna%40example.com&cid="));
            // The WebView's part: open the page, which signs in and redirects back to the app with a token.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so the Location header, the app-scheme URL that carries
            // the real token, can be read directly.
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            redirect(page, location);
            // An accepted token shows a dialog with the reset_error text; its positive button
            // closes the page.
            AlertDialog verified = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.reset_error), shadowOf(verified).getMessage().toString());
            verified.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            assertTrue(page.isFinishing());
            shadowOf(verify).receiveResult(forgot.intent, shadowOf(page).getResultCode(), null);

            // After a successful reset, the lock screen starts ChangeLockActivity to set a new
            // code.
            ShadowActivity.IntentForResult change = started(verify);
            assertEquals(ChangeLockActivity.class.getName(), change.intent.getComponent().getClassName());
            ChangeLockActivity changeLock = Robolectric.buildActivity(ChangeLockActivity.class, change.intent).setup().get();
            changeLock.findViewById(R.id.confirm_text).performClick();
            type(changeLock.findViewById(R.id.keypad_applock), "1111");
            changeLock.findViewById(R.id.keypad_cancel).performClick();
            type(changeLock.findViewById(R.id.keypad_applock), "1111");
            idle(200);
            assertTrue(changeLock.isFinishing());
            // The lock screen finishes once the change result arrives, and the new code 1111 is
            // stored.
            shadowOf(verify).receiveResult(change.intent, shadowOf(changeLock).getResultCode(), null);
            assertTrue(verify.isFinishing());
            assertEquals("1111", SettingsHelper.getPassword());
            uncover(setup, gate, verify);
            idle(800);
            assertEquals(BloodMagic.class.getName(), started(setup.get()).intent.getComponent().getClassName());
        } finally {
            // The property and the server are cleaned up even when an assertion fails.
            System.clearProperty(PassResetServer.ADDRESS_PROPERTY);
            service.stop();
        }
    }

    /** The lock screen opens over the given one, as Android would start it. */
    private static VerifyLockActivity cover(ActivityController<?> below, ShadowActivity.IntentForResult gate) {
        assertEquals(VerifyLockActivity.class.getName(), gate.intent.getComponent().getClassName());
        // The screen below is paused and stopped first, the order Android uses when another screen
        // covers it.
        below.pause().stop();
        return Robolectric.buildActivity(VerifyLockActivity.class, gate.intent).setup().get();
    }

    /** The lock screen has finished: the screen below comes back and gets its result. */
    private static void uncover(ActivityController<?> below, ShadowActivity.IntentForResult gate, Activity verify) {
        // The screen below is restarted before it gets the result, and resumed only if the result
        // did not make it finish.
        below.restart();
        shadowOf(below.get()).receiveResult(gate.intent, shadowOf(verify).getResultCode(), null);
        if (!below.get().isFinishing()) {
            below.resume();
        }
    }

    private static ShadowActivity.IntentForResult forgot(VerifyLockActivity verify) {
        // button_go asks for confirmation, and the dialog's positive button starts
        // AppLockOAuthActivity for a result.
        verify.findViewById(R.id.button_go).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult next = started(verify);
        assertEquals(AppLockOAuthActivity.class.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** The reset page sends the WebView to the app's own scheme; the token check answers on a worker thread. */
    private static void redirect(AppLockOAuthActivity page, String url) throws InterruptedException {
        WebView web = (WebView) page.findViewById(R.id.pay_webview);
        // The dialog shown so far is remembered so the loop can notice when a new one appears.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // A true return means the page handles the app-scheme URL itself instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        // Polls at most 500 times 10 ms, that is 5 s, until the page finishes or a new dialog
        // appears; each round idles the looper so the worker thread's posted answer can run.
        for (int i = 0; i < 500 && !page.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == shown; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    /** The one screen started since the last look (null if none); the record is then cleared. */
    static ShadowActivity.IntentForResult started(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // A second start must not exist, so each call sees exactly one new screen or none.
        assertNull(shadowOf(from).getNextStartedActivityForResult());
        shadowOf(from).clearNextStartedActivities();
        return next;
    }

    static void type(View keypad, String digits) {
        int[] keys = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (char digit : digits.toCharArray()) {
            // The key is picked by digit - '0', which maps '0'..'9' to 0..9; any other character
            // would fall outside the array.
            keypad.findViewById(keys[digit - '0']).performClick();
        }
    }

    /** Draws the cells (row * 3 + column) with one finger, waiting the given time before the last one. */
    static void draw(LockPatternView view, long pause, int... cells) {
        // Each cell is a third of the width. Cell c is aimed at the view centre plus ((c % 3) - 1,
        // (c / 3) - 1) cell sizes; cell 5, for example, lands one size right of centre at the
        // centre height.
        float size = view.getWidth() / 3f;
        long down = android.os.SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times: a down on the first cell, a move for each further
        // cell, and a final up that Math.min keeps on the last cell.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == cells.length ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            // The pause comes just before the event for the last cell, so the whole gesture takes
            // at least that long.
            if (i == cells.length - 1) {
                idle(pause);
            }
            // The down time stays fixed while the event time reads the current uptime, so the
            // looper time idled inside the loop shows in the gesture's length.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                    view.getWidth() / 2f + (cell % 3 - 1) * size, view.getHeight() / 2f + (cell / 3 - 1) * size, 0));
        }
    }

    /** The lock's clock is the wall clock: time passing moves its last pause and unlock back. */
    static void timePasses(long millis) throws Exception {
        for (String name : new String[] {"pausedAtMillis", "lastUnlockMillis"}) {
            // Both fields are private statics, so they are read and written with a null target
            // after setAccessible.
            Field field = BaseLockFragmentActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, field.getLong(null) - millis);
        }
    }

    static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
