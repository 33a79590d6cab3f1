/*
 * Restores app data from one backup file. onCreate shows a loading dialog and asks AppFolder to
 * list the files, with FileListCallback receiving the list. Choosing the newest backup leads to
 * showRestoreDialog, which swaps the loading dialog for a cancellable progress dialog and opens
 * the file with this activity as the result callback, so the contents arrive in onResult. The
 * single progressDialog field is shared by both dialogs; dismissProgress clears it, and finish
 * always calls dismissProgress.
 */
package com.garbenia.moon.backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garbenia.moon.R;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.AppFolder;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.Metadata;

import java.text.DateFormat;

/**
 * Lists the backups in the Drive folder and offers the newest one (FileListCallback), or hands
 * over to MoreRestoresActivity to pick another. RESULT_OK means the data was replaced.
 */
public class RestoreActivity extends Activity implements ResultCallback {

	/**
	 * Request code of MoreRestoresActivity, as OpenFilePickerListener starts it.
	 */
	static final int REQUEST_MORE_RESTORES = 8193;

	/**
	 * 1 once the user cancelled the restore.
	 */
	int restoreStatus = 0;
	/**
	 * 0 nothing chosen yet, 1 the picker was opened, 2 the newest backup is being restored.
	 */
	int choice = 0;
	/**
	 * The backups found, newest first.
	 */
	MetadataBuffer backups;
	DateFormat dateFormat;
	private ProgressDialog progressDialog;

	/**
	 * The caller receives this activity's result under its own requestCode. When the picker path
	 * is taken, that result is the picker's code, passed on unchanged by onActivityResult.
	 */
	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, RestoreActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the default locale's date-and-time style. It is created once here, before any
		// callback can run.
		dateFormat = DateFormat.getDateTimeInstance();
		// Indeterminate loading dialog. It stays up until a callback calls dismissProgress or
		// showRestoreDialog replaces it.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.backupandrestore_restore_loading), true);
		AppFolder.listFiles(this, new FileListCallback(this));
	}

	void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Can be called any number of times: the null and isShowing checks skip a dialog that is
	 * already gone, and clearing the field turns later calls into no-ops.
	 */
	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	void showRestoreDialog(Metadata file) {
		// Closes the loading dialog first so only one progress dialog is on screen; the same field
		// then holds the restore dialog.
		dismissProgress();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.backupandrestore_restore_popup_message));
		progressDialog.setIndeterminate(true);
		// Back presses and outside touches do not close it, so the Cancel button and its
		// CancelClickListener are the only way out.
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new CancelClickListener(this));
		progressDialog.show();
		// Passing this activity as the ResultCallback routes the opened file to onResult, while
		// RestoreProgressListener is handed progress as the file opens.
		AppFolder.open(file, new RestoreProgressListener(this), this);
	}

	/**
	 * The opened backup: restored unless the user cancelled meanwhile.
	 */
	@Override
	public void onResult(Result result) {
		// The flag is read only when the result arrives. Each result gets a fresh
		// RestoreContentsCallback.
		if (restoreStatus != 1) {
			new RestoreContentsCallback(this).onResult(result);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are ignored and the activity stays open. For the picker,
		// its result code, whatever it is, becomes this activity's result and the activity closes.
		if (requestCode == REQUEST_MORE_RESTORES) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void finish() {
		// Dismisses the dialog first so a showing dialog does not outlive the activity's window.
		dismissProgress();
		super.finish();
	}
}
