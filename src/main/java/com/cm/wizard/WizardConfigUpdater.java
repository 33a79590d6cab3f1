/*
 * Downloads the wizard config JSON into a per-locale cache file and records try and success times
 * in app preferences to throttle requests. refreshIfDue downloads only when those times say a
 * refresh is due, while forceRefresh always downloads. Both then mark WizardDataManager for
 * reload. downloadConfig builds the URL from DeviceInfo and fetches through a .tmp file, then
 * parses the saved file as JSON and deletes it if parsing fails. The refresh methods synchronize
 * on the instance, so separate instances do not block each other.
 */
package com.cm.wizard;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenia.moon.pref.AppPrefs;

public class WizardConfigUpdater {

	public static final long ONE_HOUR_MS = 3600000L;
	public static final long SIX_HOURS_MS = 21600000L;

	private static final String PREF_REQ_VERSION = "ItemCMWizardReqVer";

	private String cacheDir = null;

	public WizardConfigUpdater() {
	}

	/**
	 * Example: a try 30 minutes ago makes lastReqTried + ONE_HOUR_MS exceed now, so no download
	 * happens. A try 2 hours ago with a last success 7 hours ago passes both checks and downloads.
	 * The try time is stored whether or not the download succeeds, so a failing server is asked at
	 * most about once an hour.
	 */
	public synchronized void refreshIfDue() {
		long now = System.currentTimeMillis();

		boolean due = false;
		long lastReqTried = AppPrefs.getInstance().getWizardLastUpdateTryTime();
		long lastReqSuc = AppPrefs.getInstance().getWizardLastUpdateSucTime();

		// A stored time in the future (e.g. after a clock change) forces an update.
		if (lastReqSuc > now || lastReqTried > now) {
			due = true;
		} else if (lastReqTried + ONE_HOUR_MS > now
				|| lastReqSuc + SIX_HOURS_MS >= now) {
			due = false;
		} else {
			due = true;
		}
		Log.d("update", "continue: " + due);
		if (due) {
			if (downloadConfig()) {
				AppPrefs.getInstance().setWizardLastUpdateSucTime(now);
			}
			AppPrefs.getInstance().setWizardLastUpdateTryTime(now);
		}
		// Set even when nothing was downloaded, so the data manager reloads from whatever file is
		// cached.
		WizardDataManager.getInstance().setNeedsReload(true);
	}

	public synchronized void forceRefresh() {
		long now = System.currentTimeMillis();
		if (downloadConfig()) {
			AppPrefs.getInstance().setWizardLastUpdateSucTime(now);
		}
		AppPrefs.getInstance().setWizardLastUpdateTryTime(now);
		WizardDataManager.getInstance().setNeedsReload(true);
	}

	/**
	 * The name ends with the locale, e.g. cm_wizard_cfg_res_en_US, so each locale keeps its own
	 * cached config.
	 */
	public static String getConfigFilePath() {
		return WizardConfigUpdater.getCacheDir() + File.separator
				+ "cm_wizard_cfg_res_" + DeviceInfo.getLocale();
	}

	/**
	 * mkdirs runs on every call so the directory exists before any file is written there; its
	 * result is ignored.
	 */
	public static String getCacheDir() {
		String cacheDir = DeviceInfo.getFilesDirPath() + File.separator
				+ "cmwizard";
		new File(cacheDir).mkdirs();
		return cacheDir;
	}

	private void clearCacheDir() {
		String cacheDir = getCacheDir();
		File folder = new File(cacheDir);
		File[] files = folder.listFiles();
		if (files == null || files.length <= 0) {
			return;
		}
		int last = files.length - 1;
		for (int i = last; i >= 0; --i) {
			final File f = files[i];
			if (f.exists() && f.isFile()) {
				f.delete();
			}
		}
	}

	private boolean downloadConfig() {
		// The system property "wizard.url" points the request at another server.
		String url = System.getProperty("wizard.url", "https://www.wizard-api.example/api/GetCloudWizard") + "?";
		// buildQueryParams starts with '&', giving a URL of the form
		// ...GetCloudWizard?&cmlanguage=en_US&...&dataversion=2.
		url += DeviceInfo.buildQueryParams();
		url += "&dataversion=" + DeviceInfo.dataVersion;

		String cfgFile = getConfigFilePath();
		// A failed download leaves the previously cached file untouched.
		if (!downloadToFile(url, cfgFile)) {
			return false;
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(new File(cfgFile)));
			String line = null;
			StringBuffer buffer = new StringBuffer();

			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}

			// readLine drops line breaks, which JSON does not need outside strings; the parsed
			// object is not kept, and success only means the file on disk holds valid JSON.
			JSONObject root = new JSONObject(buffer.toString());

			if (root != null) {
				return true;
			}
		} catch (JSONException je) {
			// Only a JSON parse failure deletes the cached file; other errors keep it and return
			// false.
			deleteConfigFile();
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	private void deleteConfigFile() {
		String cfgFile = getConfigFilePath();
		File file = new File(cfgFile);
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * Writes into localPath + ".tmp" and renames it to localPath only after the download succeeds,
	 * so a failed transfer never replaces the cached config; the result is the rename's outcome.
	 */
	public boolean downloadToFile(String url, String localPath) {
		File tmpFile = new File(localPath + ".tmp");
		// A leftover temp file from an earlier try is removed before downloading.
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
		File localFile = new File(localPath);
		if (HttpUtils.downloadToFile(url, tmpFile)) {
			return tmpFile.renameTo(localFile);
		}
		return false;
	}

}
