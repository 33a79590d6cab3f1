package com.garbenia.moon.backup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garbenia.moon.R;
import com.garbenia.moon.utils.FileSizeUtils;
import com.google.android.gms.common.api.ac;
import com.google.android.gms.common.api.ad;
import com.google.android.gms.drive.AppFolder;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.j;
import com.google.android.gms.drive.y;
import com.keniu.security.util.AlertDialogBuilder;
import com.keniu.security.util.MyAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;

/**
 * Lets the user pick any backup in the Drive folder (in place of Drive's file picker), confirms
 * it and restores it. RESULT_OK means the data was replaced.
 */
public class MoreRestoresActivity extends Activity implements ad, DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {

	ProgressDialog progressDialog;
	/**
	 * 0 nothing chosen (a dismissed confirm dialog closes the screen), 2 restoring.
	 */
	int restoreChoice = 0;
	private MetadataBuffer files;

	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MoreRestoresActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppFolder.listFiles(this, this);
	}

	/**
	 * The listed backups: one row each, with its name, date and size.
	 */
	@Override
	public void a(ac result) {
		j list = (j) result;
		if (!list.a().f() || list.b().c() == 0) {
			showToastResource(R.string.backupandrestore_restore_popup_no_backup);
			finish();
			return;
		}
		files = list.b();
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		String[] rows = new String[files.c()];
		for (int i = 0; i < rows.length; i++) {
			y file = files.b(i);
			rows[i] = file.g() + "\n" + dateFormat.format(file.o()) + "  " + FileSizeUtils.formatFileSize(file.k());
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.backupandrestore_restore_popup_title_file)
				.setItems(rows, this)
				.setOnCancelListener(this)
				.show();
	}

	/**
	 * A row was picked: confirm before restoring it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		y file = files.b(which);
		String message = getString(R.string.backupandrestore_restore_popup_name) + file.g() + "\n"
				+ getString(R.string.backupandrestore_restore_popup_date)
				+ DateFormat.getDateTimeInstance().format(file.o()) + "\n"
				+ getString(R.string.backupandrestore_restore_popup_size) + FileSizeUtils.formatFileSize(file.k()) + "\n";
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.backupandrestore_restore_popup_confirm, new RestoreConfirmListener2(this, file));
		builder.setNegativeButton(android.R.string.cancel, null);
		MyAlertDialog confirm = builder.create();
		confirm.setOnDismissListener(new ExitOnDismissListener(this));
		confirm.show();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	void showToastResource(int resId) {
		showToast(getString(resId));
	}

	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	void restoreFile(y file) {
		AppFolder.open(file, new NoOpProgressListener(this), new DriveContentsCallback(this));
	}

	/**
	 * Runs on the worker thread of ContentsReadRunnable; the result goes back to the UI thread.
	 */
	void readAndRestore(h driveContents) {
		boolean success = false;
		InputStream in = driveContents.b().d();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			success = new BackupSerializer(getApplicationContext()).restorePackage(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		runOnUiThread(new RestoreResultRunnable(this, success));
	}
}
