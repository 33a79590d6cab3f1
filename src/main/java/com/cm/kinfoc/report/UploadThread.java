/*
 * Runs one upload off the caller's thread. Once started, it hands the stored request, url and
 * callback to the owning ReportUploader's doUpload.
 */
package com.cm.kinfoc.report;

import com.cm.kinfoc.ReportRequest;
import com.cm.kinfoc.UploadCallback;

/**
 * 上报线程
 */
class UploadThread extends Thread {

	final ReportUploader owner;

	UploadThread(ReportUploader owner, ReportRequest request, String url,
			UploadCallback callback) {
		this.owner = owner;
		this.url = url;
		this.request = request;
		this.callback = callback;
	}

	private final ReportRequest request;

	private final UploadCallback callback;

	private final String url;

	@Override
	public void run() {
		owner.doUpload(request, url, callback);
	}
}
