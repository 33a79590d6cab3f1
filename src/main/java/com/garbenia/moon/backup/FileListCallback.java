/*
 * Handles the Drive file listing for RestoreActivity and turns it into the first dialog the user
 * sees. A failed listing shows a toast, hides progress and finishes. An empty listing shows an
 * OK-only notice whose dismissal always finishes the activity. Otherwise it summarizes the first
 * listed file in a dialog whose buttons either open the file picker (choice 1) or go on to the
 * restore dialog for that file (choice 2). Dismissing the dialog with neither leaves choice at 0,
 * and CancelOnDismissListener then finishes.
 */
package com.garbenia.moon.backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.Metadata;
import com.keniu.security.util.AlertDialogBuilder;
import com.keniu.security.util.MyAlertDialog;
import com.garbenia.moon.R;
import com.garbenia.moon.utils.FileSizeUtils;

class FileListCallback implements ResultCallback {

	final RestoreActivity activity;

	FileListCallback(RestoreActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onResult(final Result result) {
		onFilesListed((DriveApi.MetadataBufferResult) result);
	}

	public void onFilesListed(final DriveApi.MetadataBufferResult filesList) {
        if (!filesList.getStatus().isSuccess()) {
        	activity.showToast("Problem while retrieving files");
        	activity.dismissProgress();
        	activity.finish();
        	return;
        }
        // Progress is dismissed before either dialog appears, in both the empty and the non-empty
        // case.
        activity.dismissProgress();
        activity.backups = filesList.getMetadataBuffer();
        if(activity.backups.getCount() == 0) {
        	AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        	builder.setPositiveButton(R.string.ok_label, new NoOpClickListener(FileListCallback.this));
        	builder.setMessage(R.string.backupandrestore_restore_popup_no_backup);
        	MyAlertDialog dialog = builder.create();
        	dialog.setOnDismissListener(new FinishOnDismissListener(FileListCallback.this));
        	dialog.show();
        }
        else {
        	// Offer the most recent backup, or let the user pick another file
        	final Metadata driveFile = activity.backups.get(0);
        	String backupName = driveFile.getTitle();
        	long backupSize = driveFile.getFileSize();
        	String backupDate = activity.dateFormat.format(driveFile.getModifiedDate());
        	String message = activity.getString(R.string.backupandrestore_restore_popup_name);
        	// Each label string is followed by its value and a newline, giving three lines: name,
        	// modified date, then formatted size.
        	message += backupName + "\n";
        	message += activity.getString(R.string.backupandrestore_restore_popup_date);
        	message += backupDate + "\n";
        	message += activity.getString(R.string.backupandrestore_restore_popup_size);
        	message += FileSizeUtils.formatFileSize(backupSize) + "\n";
        	AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        	// Reset to 0 before showing, so CancelOnDismissListener can tell whether a button
        	// stored 1 or 2 before the dialog closed.
        	activity.choice = 0;
        	builder.setPositiveButton(R.string.backupandrestore_restore_popup_title_file, new OpenFilePickerListener(FileListCallback.this));
    		builder.setNegativeButton(R.string.backupandrestore_restore_popup_confirm, new SelectFileClickListener(FileListCallback.this, driveFile));
    		builder.setMessage(message);
    		MyAlertDialog dialog = builder.create();
    		dialog.setOnDismissListener(new CancelOnDismissListener(FileListCallback.this));
    		dialog.show();
        }
    }
}
