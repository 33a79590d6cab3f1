/*
 * Checks a DriveId lookup for RestoreActivity and shows an authorization toast only when it fails.
 * On success nothing happens here, and this callback never finishes the activity.
 */
package com.garbenia.moon.backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;

class RestoreDriveIdCallback implements ResultCallback {

	final RestoreActivity activity;

	RestoreDriveIdCallback(RestoreActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onResult(final Result result) {
		onDriveIdFetched((DriveApi.DriveIdResult) result);
	}

	public void onDriveIdFetched(final DriveApi.DriveIdResult result) {
		if (!result.getStatus().isSuccess()) {
			activity.showToast("Cannot find DriveId. Are you authorized to view this file?");
		}
	}
}
