/*
 * Caches analytics rows in a file with one line per row, and uploads them one at a time. Rows and
 * FLUSH markers pass through a ReportQueue to its thread, which calls send; send appends the rows
 * under cacheLock and, on a marker, sets flushRequested and starts an upload. startUpload takes a
 * snapshot of the file into pendingLines. uploadNext posts the line at index sent, and onResult
 * moves on to the next line from each upload thread. finishUpload then cuts the first sent lines
 * from the file. This client's monitor guards the upload state, and cacheLock guards the file.
 */
package com.cm.kinfoc;

import android.content.Context;

import com.cm.kinfoc.report.BaseInfocConfig;
import com.cm.kinfoc.report.FileLogger;
import com.cm.kinfoc.report.QueueConfig;
import com.cm.kinfoc.report.ReportQueue;
import com.cm.kinfoc.report.ReportSender;
import com.cm.kinfoc.report.ReportUploader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The analytics core. Rows from InfocReporter go through a ReportQueue to its sender thread, which
 * appends them to the cache file infoc/pending in the config's storage dir. uploadIfDue uploads the
 * cached rows, one POST each and in order, at most once per UPLOAD_INTERVAL unless a row asked
 * to be sent at once. Sent rows leave the cache; a failure keeps the rest for the next try.
 */
public class InfocClient implements ReportSender, UploadCallback {

	/**
	 * Where rows are posted. A setting, so that a run can point it at a local server.
	 */
	public static String INFOC_URL = "http://infoc.example/c/";

	/**
	 * One hour, 60 × 60 × 1000 = 3,600,000 ms. It is the longest wait uploadIfDue reports, and the
	 * delay handed to the listener after every upload.
	 */
	static final long UPLOAD_INTERVAL = 60L * 60L * 1000L;
	static final int BATCH_SIZE = 20;

	private static InfocClient instance = null;
	/**
	 * Matched by identity in send and never written to the file; its place in the queue orders a
	 * flush after the rows queued before it.
	 */
	private static final Object FLUSH = new Object();

	private final ReportQueue queue = new QueueConfig(BATCH_SIZE, this).createQueue();
	private final ReportUploader uploader = new ReportUploader();
	private final Object cacheLock = new Object();

	private boolean flushRequested = false;
	private boolean uploading = false;
	private List pendingLines = null;
	/**
	 * Number of leading snapshot lines that are done, either posted with HTTP 200 or skipped as
	 * unparseable. finishUpload removes exactly this many lines from the front of the file.
	 */
	private int sent = 0;
	private UploadDelayListener listener = null;

	public static synchronized InfocClient getInstance() {
		if (instance == null) {
			instance = new InfocClient();
		}
		return instance;
	}

	/**
	 * Queues one row; the sender thread writes it to the cache.
	 */
	public void enqueue(ReportRequest request) {
		queue.enqueue(request);
	}

	/**
	 * Asks for the cache to be uploaded as soon as the sender has written the rows queued before
	 * this call; the request goes through the queue behind them.
	 */
	public void flush() {
		queue.enqueue(FLUSH);
	}

	@Override
	public void send(List batch) {
		boolean flush = false;
		synchronized (cacheLock) {
			File file = getCacheFile();
			// With no config, the whole batch is dropped, FLUSH marker included, so that flush
			// request is lost as well.
			if (file == null) {
				FileLogger.getInstance().logError("no config, " + batch.size() + " rows dropped");
				return;
			}
			Writer writer = null;
			try {
				writer = new FileWriter(file, true);
				for (int i = 0; i < batch.size(); i++) {
					if (batch.get(i) == FLUSH) {
						flush = true;
						continue;
					}
					writer.write(((ReportRequest) batch.get(i)).toLine());
					writer.write('\n');
				}
			} catch (IOException e) {
				FileLogger.getInstance().logError("cache write failed: " + e);
			} finally {
				close(writer);
			}
		}
		// The upload starts after cacheLock is released. startUpload takes this client's monitor
		// and then cacheLock, so taking them in the opposite order here could deadlock with it.
		if (flush) {
			synchronized (this) {
				flushRequested = true;
			}
			startUpload();
		}
	}

	/**
	 * Uploads the cache if UPLOAD_INTERVAL has passed since the last full upload, or a row asked
	 * for it; otherwise tells the listener how long to wait. May be called on any thread: the
	 * network work runs on upload threads, and the listener hears the next delay when they end.
	 */
	public void uploadIfDue(Context context, UploadDelayListener listener) {
		long wait;
		synchronized (this) {
			this.listener = listener;
			// The listener hears nothing now; the running upload tells it UPLOAD_INTERVAL when it
			// ends.
			if (uploading) {
				return;
			}
			BaseInfocConfig config = BaseInfocConfig.getInstance();
			long last = config == null ? 0 : config.getLastBatchReportTime();
			// Example: a last upload 20 minutes ago gives 3,600,000 − 1,200,000 = 2,400,000 ms. A
			// last time in the future, after the clock moved back, makes the subtraction exceed
			// the interval, and min caps the wait at 3,600,000. No config (last 0), or a last
			// upload over an hour ago, gives zero or less, which uploads now.
			wait = Math.min(UPLOAD_INTERVAL, UPLOAD_INTERVAL - (System.currentTimeMillis() - last));
			if (flushRequested) {
				wait = 0;
			}
		}
		if (wait > 0) {
			listener.onDelay(wait);
			return;
		}
		startUpload();
	}

	private synchronized void startUpload() {
		if (uploading) {
			return;
		}
		uploading = true;
		// Cleared before the file is read, so every row written before the marker is in this
		// snapshot; a marker arriving during the upload sets it again.
		flushRequested = false;
		synchronized (cacheLock) {
			pendingLines = readLines(getCacheFile());
		}
		sent = 0;
		uploadNext();
	}

	/**
	 * Always called with the monitor held. When no parseable line is left, it ends the upload as a
	 * success, so an upload of an empty cache still resets the interval.
	 */
	private void uploadNext() {
		while (sent < pendingLines.size()) {
			ReportRequest request = ReportRequest.fromLine((String) pendingLines.get(sent));
			if (request != null) {
				uploader.upload(request, INFOC_URL, this);
				return;
			}
			// a broken line is dropped like a sent one
			sent++;
		}
		finishUpload(true);
	}

	@Override
	public synchronized void onResult(ReportRequest request, boolean ok) {
		if (ok) {
			sent++;
			uploadNext();
		} else {
			// The failed row is not counted in sent, so it and every line after it stay in the
			// file.
			finishUpload(false);
		}
	}

	/**
	 * Drops the sent lines from the cache; rows written meanwhile follow them and stay.
	 */
	private void finishUpload(boolean ok) {
		synchronized (cacheLock) {
			File file = getCacheFile();
			List lines = readLines(file);
			if (file != null && sent > 0) {
				Writer writer = null;
				try {
					writer = new FileWriter(file, false);
					for (int i = sent; i < lines.size(); i++) {
						writer.write((String) lines.get(i));
						writer.write('\n');
					}
				} catch (IOException e) {
					FileLogger.getInstance().logError("cache rewrite failed: " + e);
				} finally {
					close(writer);
				}
			}
		}
		BaseInfocConfig config = BaseInfocConfig.getInstance();
		if (ok && config != null) {
			config.setLastBatchReportTime(System.currentTimeMillis());
		}
		uploading = false;
		pendingLines = null;
		if (listener != null) {
			listener.onDelay(UPLOAD_INTERVAL);
		}
		// a flush asked for while this upload ran sends the rows written meanwhile
		if (flushRequested) {
			startUpload();
		}
	}

	/**
	 * Null while no config is registered.
	 */
	private static File getCacheFile() {
		BaseInfocConfig config = BaseInfocConfig.getInstance();
		if (config == null) {
			return null;
		}
		File dir = new File(config.getStorageDir(), "infoc");
		dir.mkdirs();
		return new File(dir, "pending");
	}

	private static List readLines(File file) {
		List lines = new ArrayList();
		if (file == null || !file.exists()) {
			return lines;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				// Both readers skip blank lines, so the indices in pendingLines and in the reread
				// in finishUpload count the same lines; the rewrite also drops blank lines.
				if (line.length() > 0) {
					lines.add(line);
				}
			}
		} catch (IOException e) {
			FileLogger.getInstance().logError("cache read failed: " + e);
		} finally {
			close(reader);
		}
		return lines;
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
