/*
 * One long test takes the lock through three states in order, each step starting from what the
 * last one stored. First a passcode is set from the main screen's advice, then a pattern from the
 * row on the tab tagged 3, and finally the lock is turned off from that same row. Each change is
 * checked in SettingsHelper, and once its result is fed back, in the main screen's password_status
 * text. Typing, drawing, waiting and reading started screens all go through static helpers of
 * VerifyLockActivityTest.
 */
package com.garbenia.moon.activity;

import static com.garbenia.moon.activity.VerifyLockActivityTest.draw;
import static com.garbenia.moon.activity.VerifyLockActivityTest.idle;
import static com.garbenia.moon.activity.VerifyLockActivityTest.started;
import static com.garbenia.moon.activity.VerifyLockActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.lock.LockPatternUtils;
import com.garbenia.moon.lock.LockPatternView;
import com.garbenia.moon.lock.SettingsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeLockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unlock() {
        new VerifyLockActivityTest().unlock();
    }

    @Test
    public void aPasscodeFromTodaysAdviceThenAPatternAndOffFromSettings() {
        // An account is put on the shadow AccountManager before the main screen is built; with it
        // the alert_google_account advice is expected to show.
        shadowOf(AccountManager.get(app)).addAccount(new Account("anna@example.com", "com.google"));
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class, new Intent(app, BloodMagic.class)).setup().get();
        idle(0);
        // Screens started while the main screen set itself up are cleared, so the next started
        // screen read is the one the advice tap opens.
        shadowOf(main).clearNextStartedActivities();
        View advice = main.findViewById(R.id.alert_google_account);
        assertEquals(View.VISIBLE, advice.getVisibility());
        advice.performClick();
        Intent intent = started(main).intent;
        ChangeLockActivity change = Robolectric.buildActivity(ChangeLockActivity.class, intent).setup().get();
        // Opened from the advice, the change screen hides hard_btn, the control used at the end to
        // turn the lock off.
        assertEquals(View.INVISIBLE, change.findViewById(R.id.hard_btn).getVisibility());
        change.findViewById(R.id.confirm_text).performClick();
        View keypad = change.findViewById(R.id.keypad_applock);
        type(keypad, "1357");
        assertEquals(View.VISIBLE, change.findViewById(R.id.keypad_cancel).getVisibility());
        change.findViewById(R.id.keypad_cancel).performClick();
        type(keypad, "1358");
        // Only the final 1357 completes the change: after 1358 and idle(1000) the screen is still
        // open, while 1357 and idle(200) finish it with RESULT_OK and store 1357 as the passcode.
        idle(1000);
        assertFalse(change.isFinishing());
        type(keypad, "1357");
        idle(200);
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals(app.getString(R.string.privacy_cover_note), ShadowToast.getTextOfLatestToast());
        assertEquals(SettingsHelper.LOCK_PASSCODE, SettingsHelper.getLockMode());
        assertEquals("1357", SettingsHelper.getPassword());

        main.findViewById(R.id.tabs).findViewWithTag(3).performClick();
        idle(0);
        ShadowActivity.IntentForResult request = openFromSettings(main);
        change = Robolectric.buildActivity(ChangeLockActivity.class, request.intent).setup().get();
        LockPatternView pattern = (LockPatternView) change.findViewById(R.id.lock_pattern);
        // A drawing of too few cells puts lock_pattern_too_short in the title. A longer drawing is
        // then asked to be confirmed, one that differs only in its last cell gives
        // lock_pattern_mismatch, and repeating the first drawing finishes the screen.
        draw(pattern, 0, 0, 4, 8);
        assertEquals(app.getString(R.string.lock_pattern_too_short), text(change, R.id.title_text));
        idle(1000);
        draw(pattern, 0, 0, 1, 2, 5);
        idle(1);
        assertEquals(app.getString(R.string.lock_pattern_title_confirm), text(change, R.id.title_text));
        draw(pattern, 0, 0, 1, 2, 4);
        assertEquals(app.getString(R.string.lock_pattern_mismatch), text(change, R.id.title_text));
        idle(1000);
        draw(pattern, 0, 0, 1, 2, 5);
        assertTrue(change.isFinishing());
        assertEquals(SettingsHelper.LOCK_PATTERN, SettingsHelper.getLockMode());
        // The password holds the pattern in LockPatternUtils' encoded form, here of the cells
        // written as the string 0125, not the raw string.
        assertEquals(LockPatternUtils.patternToEncoded(LockPatternUtils.stringToPattern("0125")), SettingsHelper.getPassword());
        // The change screen's own result code is handed to the main screen, which then names the
        // pattern in password_status and opens nothing further.
        shadowOf(main).receiveResult(request.intent, shadowOf(change).getResultCode(), null);
        assertEquals(app.getString(R.string.unlock_type_pattern), text(main, R.id.password_status));
        assertNull(started(main));

        request = openFromSettings(main);
        change = Robolectric.buildActivity(ChangeLockActivity.class, request.intent).setup().get();
        // Turning the lock off takes hard_btn, then more_item in its popup, then the positive
        // button of the dialog that follows; the password is left as an empty string, not null.
        change.findViewById(R.id.hard_btn).performClick();
        change.popupView.findViewById(R.id.more_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(change.isFinishing());
        assertEquals(SettingsHelper.LOCK_NONE, SettingsHelper.getLockMode());
        assertEquals("", SettingsHelper.getPassword());
        shadowOf(main).receiveResult(request.intent, shadowOf(change).getResultCode(), null);
        assertEquals("", text(main, R.id.password_status));
    }

    /**
     * Requires password_row to be visible, taps it and checks that a ChangeLockActivity was opened
     * for a result; the request is returned so its intent can carry the change screen's result
     * back.
     */
    private static ShadowActivity.IntentForResult openFromSettings(BloodMagic main) {
        View row = main.findViewById(R.id.password_row);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        ShadowActivity.IntentForResult request = started(main);
        assertEquals(ChangeLockActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
