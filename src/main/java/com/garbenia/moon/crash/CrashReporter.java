/*
 * Starts crash uploads and packages them. uploadCrashes runs on the caller's thread and checks the
 * network. It starts one background CrashUploadThread at a time, using the uploading flag under
 * lock. That thread later calls uploadFiles, which zips the crash files, posts the archive with
 * MultipartUploader and deletes the sent files only on success. The thread's finally block clears
 * the flag so that a later request can start a new upload.
 */
package com.garbenia.moon.crash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garbenia.moon.BloodMagicApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReporter {
	private static CrashReporter instance = null;
	/**
	 * Read once when the class is initialised, so the application instance must already exist by
	 * then.
	 */
	private static Context context = BloodMagicApplication.getInstance();
	public static String UPLOAD_URL = "http://crashdump.example/common_dump.php?app_name=PinkDaily&lang=en&type=dump";
	/**
	 * Guarded by lock. It is set here and cleared only by the upload thread when it finishes.
	 */
	Boolean uploading = false;
	Object lock = new Object();

	public static synchronized CrashReporter getInstance() {
		if (instance == null) {
			instance = new CrashReporter();
		}

		return instance;
	}

	private CrashReporter() {
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isWifiConnected = false;

		if (connectivity == null) {
			return false;
		}

		NetworkInfo info;
		try {
			info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info == null) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		NetworkInfo.State state = info.getState();
		// A Wi-Fi link that is still connecting already counts as connected.
		isWifiConnected = (state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING);

		return isWifiConnected;
	}

	public static boolean isNetworkConnected(Context context) {
		boolean m_isConnect = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nwinfo = null;
			try {
				// Any exception here leaves nwinfo null, so the method reports no connection.
				nwinfo = cm.getActiveNetworkInfo();
			} catch (Exception e) {
			}
			if ((nwinfo != null) && (nwinfo.isConnected())) {
				m_isConnect = true;
			}
		}
		return m_isConnect;
	}

	public void uploadCrashes() {
		synchronized (lock) {
			// A second request while an upload is running is dropped rather than queued.
			if (uploading) {
				return;
			}

			// Both checks must pass, so an active network that is not Wi-Fi starts no upload.
			if (isNetworkConnected(context) && isWifiConnected(context)) {
				uploading = true;
				new CrashUploadThread(this).start();
			}
		}
	}

	/**
	 * Builds crash.zip inside crashDir, posts it, and deletes the sent crash files only if the
	 * server accepts it. The zip is deleted before and after, so a leftover archive is not sent.
	 */
	final void uploadFiles(File[] entrys, String crashDir, String uploadUrl) {
		if ((entrys != null) && (entrys.length != 0)) {
			String zip = getZipPath(crashDir);
			if (zip != null) {
				File zipFile = new File(zip);
				// The zip is rebuilt from scratch on each call.
				zipFile.delete();
				if (ZipUtils.zipFiles(entrys, zipFile)) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
					String timestamp = dateFormat.format(new Date());
					String appName = CrashFileManager.getAppName(context);
					if (MultipartUploader.upload("bloodmagic___" + appName + "___" + timestamp + ".zip", uploadUrl, zipFile)) {
						CrashFileManager.getInstance().deleteUploaded(true, entrys);
					}
				}
				zipFile.delete();
			}
		}
	}

	/**
	 * Returns null for a null dir, which makes uploadFiles skip the upload.
	 */
	private String getZipPath(String dir) {
		String zip = dir;
		if (dir != null) {
			zip = new File(dir, "crash.zip").getAbsolutePath();
		}
		return zip;
	}
}
