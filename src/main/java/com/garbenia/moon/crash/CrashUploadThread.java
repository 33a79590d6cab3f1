/*
 * Runs one throttled upload pass off the caller's thread. It lists the files whose names start
 * with "crash_" in the crash directory and decides from the stored count and time whether an
 * upload is allowed. If so, it records the time and hands the files to the reporter. It always
 * clears the reporter's uploading flag when done.
 */
package com.garbenia.moon.crash;

import java.io.File;

class CrashUploadThread extends Thread {
	final CrashReporter reporter;

	CrashUploadThread(CrashReporter reporter) {
		this.reporter = reporter;
	}

	public void run() {
		try {
			File[] entrys = CrashFileManager.getInstance().listFiles(CrashFileManager.getInstance().getCrashDir(), "crash_");
			if ((entrys == null) || (entrys.length == 0)) {
				return;
			}

			boolean isUpload = false;
			int lastCount = CrashDumpPrefs.getInstance().getLastDumpCount();
			long lastTime = CrashDumpPrefs.getInstance().getLastDumpTime();
			long time = System.currentTimeMillis();

			// At 3 or more uploads, nothing is sent until a day has passed; then the count resets
			// to 0 and this upload is allowed.
			if (lastCount >= 3) {
				long oneDay = 86400000;
				long diffTime = time - lastTime;
				if (diffTime >= oneDay) {
					CrashDumpPrefs.getInstance().setLastDumpCount(0);
					isUpload = true;
				}
			} else {
				// Below 3, each upload at least 30 minutes after the last one adds 1 to the count.
				// So after a daily reset, three more half-hourly uploads fit before the daily wait
				// applies again.
				long minute30 = 1800000;
				long diffTime = time - lastTime;
				if (diffTime >= minute30) {
					lastCount++;
					CrashDumpPrefs.getInstance().setLastDumpCount(lastCount);
					isUpload = true;
				}
			}

			if (isUpload) {
				// The time is stored before uploading, so a failed upload still restarts the
				// window.
				CrashDumpPrefs.getInstance().setLastDumpTime(time);
				if ((entrys == null) || (entrys.length == 0)) {
					return;
				}
				reporter.uploadFiles(entrys, CrashFileManager.getInstance().getCrashDir(),
						CrashReporter.UPLOAD_URL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Clearing the flag under the same lock that uploadCrashes uses lets later requests
			// start a new thread, even after an exception.
			synchronized (reporter.lock) {
				reporter.uploading = false;
			}
		}
	}
}
