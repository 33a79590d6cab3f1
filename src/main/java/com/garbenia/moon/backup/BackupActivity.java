/*
 * Shows a blocking progress dialog, builds the backup package on a new thread, and writes it to
 * Drive as a JSON file. It then returns to the UI thread to dismiss the dialog, show the outcome,
 * and finish.
 */
package com.garbenia.moon.backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garbenia.moon.R;
import com.google.android.gms.drive.AppFolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes one backup of all the app's data into the Drive folder, then closes.
 */
public class BackupActivity extends Activity implements Runnable {

	private ProgressDialog progressDialog;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, BackupActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An indeterminate dialog, shown before the worker starts.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.backupandrestore_backup_popup_message), true);
		new Thread(this).start();
	}

	/**
	 * Runs on the worker thread.
	 */
	@Override
	public void run() {
		byte[] data = new BackupSerializer(getApplicationContext()).createPackage();
		// Locale.US keeps the digits ASCII on any device; two backups made within the same second
		// get the same title.
		String title = "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".json";
		// createPackage returns null when the data can't be read; then nothing is sent to Drive
		// and the failure toast shows.
		final boolean success = data != null && AppFolder.create(this, title, data);
		// The dialog, the toast and finish must run on the UI thread; the activity closes whatever
		// the outcome.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), success ? R.string.backupandrestore_backup_success
						: R.string.backupandrestore_backup_fail, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
