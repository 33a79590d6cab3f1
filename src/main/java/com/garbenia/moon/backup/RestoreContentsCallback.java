/*
 * Restores a backup for RestoreActivity once a Drive file's contents are open. It reads the whole
 * stream into memory and passes the bytes to BackupSerializer.restorePackage. It then shows a
 * toast, sets the result and reports the outcome before finishing.
 */
package com.garbenia.moon.backup;

import android.app.Activity;

import com.cm.kinfoc.InfocReporter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.garbenia.moon.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class RestoreContentsCallback  implements ResultCallback {

	final RestoreActivity activity;

	RestoreContentsCallback(RestoreActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onResult(final Result result) {
		onContentsReady((DriveApi.DriveContentsResult) result);
	}

	public void onContentsReady(final DriveApi.DriveContentsResult driveContents) {
    	InputStream inputStream = driveContents.getDriveContents().getInputStream();
    	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int c=0;
        try {
        	// Reads in 1024-byte chunks until read returns -1 or 0; a 3000-byte file takes reads
        	// of 1024, 1024 and 952.
        	while ((c=inputStream.read(b)) > 0) {
        		byteArrayOutputStream.write(b, 0, c);
    		}
		} catch (Exception e) {
			// A read error is only printed; the bytes that arrived before it are still passed to
			// restorePackage below.
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
    	b = byteArrayOutputStream.toByteArray();
        BackupSerializer serializer = new BackupSerializer(activity.getApplicationContext());
        if (serializer.restorePackage(b)) {
        	activity.showToast(activity.getString(R.string.backupandrestore_restore_success));
        	// RESULT_OK is set only on a successful restore; the failure branch leaves the result
        	// untouched.
        	activity.setResult(Activity.RESULT_OK);
        	new InfocReporter("bmagic_restore_sta").put("status", 1).report();
        }
        else {
        	activity.showToast(activity.getString(R.string.backupandrestore_restore_fail));
        	new InfocReporter("bmagic_restore_sta").put("status", 2).report();
        }
    	
        // Finishes in both branches, after the result has been set.
        activity.finish();
    }
}
