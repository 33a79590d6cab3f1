/*
 * Lists the backups in the app's Drive folder and restores the one picked. onCreate asks AppFolder
 * for the listing, and onResult shows one row per file in a dialog. onClick opens a confirm dialog
 * whose positive button gets a RestoreConfirmListener2 for that file. restoreFile opens the file
 * through AppFolder with a DriveContentsCallback. readAndRestore reads all the bytes, hands them
 * to BackupSerializer.restorePackage, and posts the outcome to the UI thread through
 * RestoreResultRunnable.
 */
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
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.AppFolder;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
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
public class MoreRestoresActivity extends Activity implements ResultCallback, DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {

	ProgressDialog progressDialog;
	/**
	 * 0 nothing chosen (a dismissed confirm dialog closes the screen), 2 restoring.
	 */
	int restoreChoice = 0;
	/**
	 * Kept after onResult so onClick can map a picked row index to its file; row i shows
	 * files.get(i).
	 */
	private MetadataBuffer files;

	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MoreRestoresActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is itself the callback, so the listing arrives in onResult.
		AppFolder.listFiles(this, this);
	}

	/**
	 * The listed backups: one row each, with its name, date and size.
	 */
	@Override
	public void onResult(Result result) {
		DriveApi.MetadataBufferResult list = (DriveApi.MetadataBufferResult) result;
		// A failed listing and an empty folder both show the same toast and close the screen.
		if (!list.getStatus().isSuccess() || list.getMetadataBuffer().getCount() == 0) {
			showToastResource(R.string.backupandrestore_restore_popup_no_backup);
			finish();
			return;
		}
		files = list.getMetadataBuffer();
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		String[] rows = new String[files.getCount()];
		for (int i = 0; i < rows.length; i++) {
			Metadata file = files.get(i);
			// Each row shows the title, then the modification date and size on a second line.
			rows[i] = file.getTitle() + "\n" + dateFormat.format(file.getModifiedDate()) + "  " + FileSizeUtils.formatFileSize(file.getFileSize());
		}
		// Backing out of the list calls onCancel, which finishes the activity.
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
		// which is the row index, in the order built in onResult.
		Metadata file = files.get(which);
		String message = getString(R.string.backupandrestore_restore_popup_name) + file.getTitle() + "\n"
				+ getString(R.string.backupandrestore_restore_popup_date)
				+ DateFormat.getDateTimeInstance().format(file.getModifiedDate()) + "\n"
				+ getString(R.string.backupandrestore_restore_popup_size) + FileSizeUtils.formatFileSize(file.getFileSize()) + "\n";
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.backupandrestore_restore_popup_confirm, new RestoreConfirmListener2(this, file));
		builder.setNegativeButton(android.R.string.cancel, null);
		MyAlertDialog confirm = builder.create();
		// ExitOnDismissListener gets this activity, so when the confirm dialog goes away it can
		// read restoreChoice.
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
		// Checks isShowing so a dialog already gone is not dismissed again; the field is cleared
		// either way.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	void restoreFile(Metadata file) {
		// Opening is asynchronous; DriveContentsCallback receives the opened contents.
		AppFolder.open(file, new NoOpProgressListener(this), new DriveContentsCallback(this));
	}

	/**
	 * Runs on the worker thread of ContentsReadRunnable; the result goes back to the UI thread.
	 */
	void readAndRestore(DriveApi.DriveContentsResult driveContents) {
		boolean success = false;
		InputStream in = driveContents.getDriveContents().getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Reads in 8192-byte chunks until read returns 0 or −1. Example: a 20,000-byte file
			// takes reads of 8192, 8192 and 3616 bytes.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole file is held in memory and parsed at once; any parse or version problem
			// makes restorePackage return false without changing the data.
			success = new BackupSerializer(getApplicationContext()).restorePackage(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Posted on success and on failure alike, so the UI thread always hears the outcome
		// exactly once.
		runOnUiThread(new RestoreResultRunnable(this, success));
	}
}
