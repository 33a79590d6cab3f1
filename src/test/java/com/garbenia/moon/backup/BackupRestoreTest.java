/*
 * Drives backup and restore end to end through the real activities under Robolectric: it opens the
 * hub from BloodMagic, starts BackupActivity to write a JSON file into AppFolder's directory, then
 * restores through RestoreActivity or MoreRestoresActivity by pressing their dialog buttons. The
 * helpers share the main looper. idle runs posted work, await polls while backup and restore
 * finish on other threads, and awaitDialog waits for a newly shown AlertDialog. The tests check
 * three things: restored data replaces the current stores, the device's app lock outlives a
 * restore, and a missing or malformed backup leaves the data untouched and returns
 * RESULT_CANCELED.
 */
package com.garbenia.moon.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.SetupActivity;
import com.garbenia.moon.activity.BackupRestoreActivity;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.google.android.gms.drive.AppFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * The Robolectric application context, used for strings, preferences, database deletion and
     * building intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Held as a public field so JUnit applies the rule around every test in the class.
     */
    @Rule
    public final TestApp stores = new TestApp();

    private static void idle() {
        // Runs every task queued on the main looper so far, so that work posted by click handlers,
        // results and toasts happens before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Drive stand-in and the restore work on threads: idle until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, and idles the main
        // looper each round so that callbacks posted back from worker threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition still does not hold once the polling budget is spent.
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog awaitDialog(final AlertDialog previous) throws InterruptedException {
        // The comparison with previous lets a caller wait for a second dialog while the first is
        // still reported as the latest; passing null accepts any showing AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        // getButton takes a DialogInterface.BUTTON_* constant and returns the button only while
        // the dialog is shown, which is why callers pass dialogs from awaitDialog.
        dialog.getButton(which).performClick();
        idle();
    }

    private static DayRecord day(int daysAgo) {
        // today() minus daysAgo gives the day number that toMillis turns back into a timestamp, so
        // day(20) is the record twenty days before today.
        return DayRecord.fromMillis(DataManager.toMillis(DataManager.today() - daysAgo));
    }

    /** The hub as the app opens it: BloodMagic, the Settings tab, its backup row. */
    private BackupRestoreActivity openHub() {
        BloodMagic main = Robolectric.buildActivity(BloodMagic.class, new Intent(app, BloodMagic.class)).setup().get();
        // The tab is looked up by the boxed Integer tag 3; if no tab carries that tag,
        // findViewWithTag returns null and performClick throws.
        main.findViewById(R.id.tabs).findViewWithTag(3).performClick();
        idle();
        View row = main.findViewById(R.id.backup_row);
        // The row must be visible, otherwise the click below would not stand for what a user can
        // reach.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The row click only records the intent; the hub is built from that same intent so that
        // any extras it carries reach the activity.
        Intent hub = shadowOf(main).getNextStartedActivity();
        assertEquals(BackupRestoreActivity.class.getName(), hub.getComponent().getClassName());
        return Robolectric.buildActivity(BackupRestoreActivity.class, hub).setup().get();
    }

    private void backUp(BackupRestoreActivity hub) throws InterruptedException {
        // Robolectric does not launch started activities, so the recorded intent is popped and
        // BackupActivity is built and set up by hand.
        hub.findViewById(R.id.backup_text).performClick();
        Intent backup = shadowOf(hub).getNextStartedActivity();
        final Activity activity = Robolectric.buildActivity(BackupActivity.class, backup).setup().get();
        // The backup finishes itself off the main thread, so the success toast is only checked
        // once isFinishing turns true.
        await(activity::isFinishing);
        assertEquals(app.getString(R.string.backupandrestore_backup_success), ShadowToast.getTextOfLatestToast());
    }

    /** Restore from the hub: RestoreActivity for request 257, and its dialog offering the newest backup. */
    private RestoreActivity openRestore(BackupRestoreActivity hub) {
        hub.findViewById(R.id.restore_text).performClick();
        // Restore is started for a result, and the request code must equal REQUEST_CODE_SETUP for
        // the hub to act on the reply later.
        ShadowActivity.IntentForResult opened = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(BackupRestoreActivity.REQUEST_CODE_SETUP, opened.requestCode);
        return Robolectric.buildActivity(RestoreActivity.class, opened.intent).setup().get();
    }

    @Test
    public void backupThenRestoreOfTheNewestBringsTheDataBackAndRestartsTheApp() throws Exception {
        // The data covers day marks, a note, a mood, a cycle setting and an app preference, so
        // each store has to come back from the backup.
        day(20).setPeriodStart(true);
        day(20).setNote("cramps");
        day(19).setMood(3);
        CycleSettings.getInstance().setCycleLength(31);
        AppPrefs.getInstance().setWeightUnit(1);
        backUp(openHub());
        File[] files = AppFolder.getFolder(app).listFiles();
        assertEquals(1, files.length);
        // The name must be backup_, eight digits, an underscore, six digits and .json.
        assertTrue(files[0].getName().matches("backup_\\d{8}_\\d{6}\\.json"));

        // Wipe (a new install keeps the Drive folder), record a day that isn't in the backup, start again.
        DataManager.shutdown();
        // After shutdown the database file and the magic_data preferences are removed, so only the
        // backup folder still holds the old data.
        app.deleteDatabase("calendar.db");
        app.getSharedPreferences("magic_data", Context.MODE_PRIVATE).edit().clear().commit();
        TestApp.freshStores();
        // A mood written after the wipe is not in the backup; the second freshStores checks that
        // it was stored before the restore overwrites it.
        day(2).setMood(1);
        TestApp.freshStores();
        DayRecord later = day(2);
        assertEquals(1, later.getMood());
        // 28 is what the cycle length reads back after the wipe, which shows the 31 saved earlier
        // is gone until the restore.
        assertEquals(28, CycleSettings.getInstance().getCycleLength());
        assertNull(day(20).getNote());

        BackupRestoreActivity hub = openHub();
        RestoreActivity restore = openRestore(hub);
        AlertDialog offer = awaitDialog(null);
        // In this offer dialog the negative button restores the newest backup directly, while the
        // positive button, used in the next test, opens the picker.
        press(offer, DialogInterface.BUTTON_NEGATIVE);
        await(restore::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
        assertEquals(app.getString(R.string.backupandrestore_restore_success), ShadowToast.getTextOfLatestToast());

        assertTrue(day(20).isPeriodStart());
        assertEquals("cramps", day(20).getNote());
        assertEquals(3, day(19).getMood());
        // The record read before the restore now reports mood 0: the day missing from the backup
        // is cleared, and later reads the store rather than keeping its earlier value.
        assertEquals(0, later.getMood());
        assertEquals(31, CycleSettings.getInstance().getCycleLength());
        assertEquals(1, AppPrefs.getInstance().getWeightUnit());

        // The hub restarts the app from its launcher, in a cleared task.
        shadowOf(hub).receiveResult(new Intent(hub, RestoreActivity.class), Activity.RESULT_OK, null);
        Intent restart = shadowOf(hub).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                restart.getComponent());
        // Only these two bits are compared, so other flags on the restart intent are allowed.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(hub.isFinishing());
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, restart).setup().get();
        // Advancing the main looper's clock by 800 ms lets SetupActivity's delayed launch of
        // BloodMagic run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(BloodMagic.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOlderBackupCanBeChosenAndTheDevicesLockStays() throws Exception {
        // One hub serves both backups and the restore, since each click only records a new intent.
        BackupRestoreActivity hub = openHub();
        CycleSettings.getInstance().setCycleLength(30);
        day(3).setNote("older");
        backUp(hub);
        File older = AppFolder.getFolder(app).listFiles()[0];
        // Renaming and back-dating the first file by 86400000 ms, one day, leaves two backups
        // whose order in the picker can be told apart.
        File kept = new File(older.getParentFile(), "backup_older.json");
        assertTrue(older.renameTo(kept));
        assertTrue(kept.setLastModified(kept.lastModified() - 86400000L));
        CycleSettings.getInstance().setCycleLength(33);
        day(3).setNote("newer");
        backUp(hub);

        RestoreActivity restore = openRestore(hub);
        // The positive button opens the picker for a result, and RestoreActivity stays open to
        // receive it.
        press(awaitDialog(null), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult picker = shadowOf(restore).getNextStartedActivityForResult();
        assertEquals(8193, picker.requestCode);
        assertFalse(restore.isFinishing());
        // The lock is set after both backups, so neither file holds it and the restore must keep
        // the device's values.
        AppPrefs.getInstance().setAppLockType(2);
        AppPrefs.getInstance().setAppLockPass("1234");

        MoreRestoresActivity more = Robolectric.buildActivity(MoreRestoresActivity.class, picker.intent).setup().get();
        AlertDialog list = awaitDialog(null);
        // Two entries: index 1 is the renamed, back-dated file, so the list shows the newer backup
        // first, and each item's text begins with its file name.
        assertEquals(2, list.getListView().getAdapter().getCount());
        assertTrue(list.getListView().getAdapter().getItem(1).toString().startsWith("backup_older.json"));
        shadowOf(list).clickOnItem(1);
        idle();
        // Passing list makes awaitDialog wait for the confirmation rather than return the list
        // dialog that is still latest.
        AlertDialog confirm = awaitDialog(list);
        assertTrue(shadowOf(confirm).getMessage().toString().contains("backup_older.json"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        await(more::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        // The note and the cycle length of 30 come from the older file, not the newer note and 33.
        assertEquals("older", day(3).getNote());
        assertEquals(30, CycleSettings.getInstance().getCycleLength());
        assertEquals(2, AppPrefs.getInstance().getAppLockType());
        assertEquals("1234", AppPrefs.getInstance().getAppLockPass());

        // RestoreActivity hands the picker's OK to the hub, which restarts the app.
        shadowOf(restore).receiveResult(picker.intent, Activity.RESULT_OK, null);
        // RestoreActivity finishes with RESULT_OK, which the hub then treats as in the first test.
        assertTrue(restore.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
    }

    @Test
    public void noBackupOrABadFileLeavesTheDataAlone() throws Exception {
        BackupRestoreActivity hub = openHub();
        day(4).setMood(2);

        // The backup folder is still empty here, so the offer dialog carries the no-backup message
        // instead of a restore choice.
        RestoreActivity restore = openRestore(hub);
        AlertDialog none = awaitDialog(null);
        assertEquals(app.getString(R.string.backupandrestore_restore_popup_no_backup), shadowOf(none).getMessage().toString());
        press(none, DialogInterface.BUTTON_POSITIVE);
        assertTrue(restore.isFinishing());
        // RESULT_CANCELED keeps the hub from restarting the app.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(restore).getResultCode());
        // Built with no intent; with no backups present it shows the same message as a toast and
        // finishes itself.
        MoreRestoresActivity more = Robolectric.buildActivity(MoreRestoresActivity.class).setup().get();
        await(more::isFinishing);
        assertEquals(app.getString(R.string.backupandrestore_restore_popup_no_backup), ShadowToast.getTextOfLatestToast());

        // Both inputs must fail to restore: plain text that is not JSON, and a JSON object whose
        // days entry holds only d set to 1.
        for (String bad : new String[] {"not a backup", "{\"version\":1,\"user\":{},\"prefs\":{},\"days\":[{\"d\":1}]}"}) {
            // The same name is reused each round, so the newer bad content overwrites the older
            // and it is the only backup the restore sees.
            try (FileOutputStream out = new FileOutputStream(new File(AppFolder.getFolder(app), "backup_bad.json"))) {
                out.write(bad.getBytes("UTF-8"));
            }
            // The dialog from the previous round is remembered so that awaitDialog waits for the
            // new offer rather than returning the old one.
            AlertDialog previous = (AlertDialog) ShadowDialog.getLatestDialog();
            restore = openRestore(hub);
            press(awaitDialog(previous), DialogInterface.BUTTON_NEGATIVE);
            await(restore::isFinishing);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(restore).getResultCode());
            assertEquals(app.getString(R.string.backupandrestore_restore_fail), ShadowToast.getTextOfLatestToast());
            // The mood set before the attempts is still 2 after each failed restore, so nothing
            // from a bad file is applied.
            assertEquals(2, day(4).getMood());
        }
    }
}
