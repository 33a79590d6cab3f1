/*
 * ReportUploader calls it once per post, and InfocClient chains the next post from it.
 */
package com.cm.kinfoc;

/**
 * Told on the upload thread whether a row reached the server.
 */
public interface UploadCallback {
	void onResult(ReportRequest request, boolean ok);
}
