/*
 * Each upload call runs on a new thread. doUpload builds the body, posts it, and then always calls
 * the callback exactly once, with ok true only for status 200. InfocClient decides from that
 * callback whether to post the next cached row or stop.
 */
package com.cm.kinfoc.report;

import com.cm.kinfoc.ReportRequest;
import com.cm.kinfoc.UploadCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts one row to the analytics server on its own UploadThread. The form body holds the table,
 * the row's time in seconds (ctime), the config's public and per-upload (batch) parameters, then
 * the row's own fields, all URL-encoded by UrlEncoder. Only HTTP 200 counts as sent.
 */
public class ReportUploader {

	public void upload(ReportRequest request, String url, UploadCallback callback) {
		new UploadThread(this, request, url, callback).start();
	}

	void doUpload(ReportRequest request, String url, UploadCallback callback) {
		boolean ok = false;
		HttpURLConnection conn = null;
		try {
			// The body is built before connecting, so a failure while building it also ends in a
			// false result.
			byte[] body = buildBody(request).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and for reading the response.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			// any failure, network or config, leaves the row for the next try
			FileLogger.getInstance().logError("upload " + request.table + " failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Outside the try, so it runs once for every upload, on this upload thread, after the
		// connection is closed.
		callback.onResult(request, ok);
	}

	static String buildBody(ReportRequest request) {
		StringBuilder params = new StringBuilder();
		params.append("table=").append(request.table);
		// Milliseconds to whole seconds by integer division: 65,432 becomes 65.
		params.append("&ctime=").append(request.time / 1000);
		BaseInfocConfig config = BaseInfocConfig.getInstance();
		if (config != null) {
			appendParams(params, config.getPublicParams());
			appendParams(params, config.getBatchParams());
		}
		params.append('&').append(request.data);
		// The whole assembled string, separators included, goes through UrlEncoder.encodeParams.
		return UrlEncoder.encodeParams(params.toString());
	}

	private static void appendParams(StringBuilder params, Map map) {
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			params.append('&').append(entry.getKey()).append('=').append(entry.getValue());
		}
	}
}
