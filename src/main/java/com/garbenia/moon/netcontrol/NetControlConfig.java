/*
 * Keeps a remotely fetched feature configuration cached in a file and answers feature flags from
 * it. requestUpdate starts at most one background download at a time, and only when the last
 * successful fetch is over four hours old; UpdateRunnable runs downloadConfig and then clears the
 * updating flag under lock. downloadConfig builds a query URL from device and app details and
 * accepts the reply only when its error field is 0. It writes the reply to a .bak file and renames
 * that over the config file. Every getter reparses the file on each call, picks the entry matching
 * section and func_type, and falls back to false or an empty list.
 */
package com.garbenia.moon.netcontrol;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.cm.wizard.HttpUtils;
import com.garbenia.infoc.imp.ChannelIdStore;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.crash.CrashFileManager;
import com.garbenia.moon.pref.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetControlConfig {
	/**
	 * 4 * 60 * 60 * 1000 = 14,400,000 ms, computed in int without overflow and then widened to
	 * long.
	 */
	private static final long UPDATE_INTERVAL_MS = 4 * 60 * 60 * 1000;
	private static final String CONFIG_FILE_NAME = "net_control.ini";
	/**
	 * Public and non-final, so it can be reassigned at runtime; downloadConfig appends the query
	 * after a '?'.
	 */
	public static String API_URL = "http://www.service.example/api/GetCloudMsgAdv";
	
	/**
	 * Guards updating, which requestUpdate and the UpdateRunnable thread both touch.
	 */
	Object lock = new Object();
	/**
	 * True from the moment requestUpdate claims an update until UpdateRunnable ends, whether or
	 * not the download succeeded.
	 */
	boolean updating = false;
	Context context;
	
	/**
	 * Created lazily by getInstance; the synchronized method keeps concurrent first calls from
	 * building two instances.
	 */
	static NetControlConfig instance;
	
	NetControlConfig() {
		context = BloodMagicApplication.getInstance();
	}
	
	public static synchronized NetControlConfig getInstance() {
		if (instance == null)
			instance = new NetControlConfig();
		
		return instance;
	}
	
	private File getConfigFile() {
		return new File(context.getFilesDir(), CONFIG_FILE_NAME);
	}
	
	private File getBackupConfigFile() {
		// A sibling file net_control.ini.bak in the same directory, used as the write target
		// before the rename in downloadConfig.
		return new File(context.getFilesDir(), CONFIG_FILE_NAME + ".bak");
	}

	// Due when the last check is older than the interval or lies in the future
	private boolean isUpdateDue() {
		long lastCheck = AppPrefs.getInstance().getLastNetControlTime();
		long now = System.currentTimeMillis();
		// Example: a lastCheck of 0 gives 0 + 14,400,000 < now, so an update is due; a check one
		// hour ago is not due; a clock set back before lastCheck makes it due again.
		return lastCheck > now || lastCheck + UPDATE_INTERVAL_MS < now;
	}
	
	public void requestUpdate() {
		// The due check runs without the lock; the lock only keeps two callers from both starting
		// a download.
		if (!isUpdateDue()) {
			return;
		}
		
		synchronized (lock) {
			// A caller arriving while a download runs returns here instead of starting a second
			// thread.
			if (updating) {
				return;
			}
			
			updating = true;
		}
		
		new Thread(new UpdateRunnable(this)).start();
	}
	
	public boolean isHabitNotifyEnabled() {
		boolean enabled = false;
		JSONObject section = getSectionObject("habit_notify", 1);
		if (null != section) {
			try {
				// True only when the habit_notify entry's show value is exactly 1; a missing file,
				// entry or show key yields false.
				enabled = section.getInt("show") == 1;
			} catch (JSONException e) {
			}
		}
		
		return enabled;
	}
	
	public boolean isSexMapEnabled() {
		boolean enabled = false;
		JSONObject section = getSectionObject("sexmap", 1);
		if (null != section) {
			try {
				// Same rule for the sexmap section, except that parse errors are also printed.
				enabled = section.getInt("show") == 1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return enabled;
	}
	
	public boolean isNewRecordEnabled() {
		boolean enabled = false;
		JSONObject section = getSectionObject("newrecord", 1);
		if (null != section) {
			try {
				// Same rule for the newrecord section.
				enabled = section.getInt("show") == 1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return enabled;
	}
	
	/**
	 * Parses the config file on every call and returns the key_value string of the first data
	 * entry whose func_type and section both match, parsed as its own JSON object. Example: data
	 * [{func_type 1, section "sexmap", key_value "{\"show\":1}"}] gives {"show":1} for sexmap. Any
	 * JSON error ends the search and returns null, including an earlier entry that lacks
	 * func_type.
	 */
	private JSONObject getSectionObject(String section, int func_type) {
		JSONObject ret = null;
		JSONObject root = readConfigJson();
		if (root != null) {
			try {
				JSONArray array = root.getJSONArray("data");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); ++i) {
						JSONObject jobj = array.getJSONObject(i);
						int type = jobj.getInt("func_type");
						if (type == func_type && section.equals(jobj.getString("section"))) {
							String key_value = jobj.getString("key_value");
							ret = new JSONObject(key_value);
							break;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns Integers only when sort is exactly four digits, each from 1 to 4: "2413" gives [2,
	 * 4, 1, 3], while "241" or "2405" give an empty list. Repeated digits such as "1111" also
	 * pass.
	 */
	public List getChartSortOrder() {
		List list = new ArrayList();
		JSONObject jsonObject = getSectionObject("chart_sort", 1);

		try {
			if(jsonObject != null) {
				String sort = jsonObject.getString("sort");
				boolean valid = true;
				list.clear();
				if (TextUtils.isEmpty(sort) || 4 != sort.length()) {
					valid = false;
				}else {
					for (int i = 0; i < sort.length(); ++i) {
						// Character.digit returns -1 for a non-digit, which the range check below
						// rejects.
						Integer index = Character.digit(sort.charAt(i), 10);
						if (index < 1 || index > 4) {
							valid = false;
							break;
						}
						list.add(index);
					}
				}

				// Discards the entries added before a bad digit, so the list is either complete or
				// empty.
				if (!valid) {
					list.clear();
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private JSONObject readConfigJson() {
		JSONObject ret = null;
		// Null or empty text yields null, just as text that is not valid JSON does.
		String config = HttpUtils.readString(getConfigFile().getAbsoluteFile(), "utf-8");
		if (!TextUtils.isEmpty(config)) {
			try {
				ret = new JSONObject(config);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	final boolean downloadConfig() {
		boolean success = false;
		
		StringBuilder sb = new StringBuilder();
		Configuration config = context.getResources().getConfiguration();
		// The language falls back to "en", and an undefined mcc of 0 is sent as -1.
		String lan = config.locale.getLanguage();
		if (TextUtils.isEmpty(lan))
			lan = "en";
		int mcc = config.mcc;
		if (mcc == 0)
			mcc = -1;
		// Builds API_URL?pkg=...&apkversion=...&...&func_type=2, with each value appended as it
		// is.
		sb.append(API_URL).append("?");
		sb.append("pkg=").append(context.getPackageName()).append("&");
		sb.append("apkversion=").append(PackageInfoUtils.getVersionCode(context)).append("&");
		sb.append("channelid=").append(ChannelIdStore.getChannelId()).append("&");
		sb.append("lan=").append(lan).append("&");
		sb.append("mcc=").append(mcc).append("&");
		sb.append("aid=")
				.append(CrashFileManager.getAndroidId(context))
				.append("&");
		sb.append("osversion=").append(Build.VERSION.RELEASE).append("&");
		sb.append("version=").append("3.1").append("&");
		sb.append("func_type=").append("2");
		
		String url = sb.toString();
		String result = HttpUtils.fetchString(url);
		boolean validData = false;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// Only a reply that parses as JSON with error equal to 0 is kept; anything else
				// leaves the existing config file as it was.
				validData = json.getInt("error") == 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (validData) {
			// Write to a temporary file first, then move it over the config file
			File config_bak = getBackupConfigFile();
			// Removes a leftover .bak from an earlier attempt before writing.
			if (config_bak.exists()) {
				config_bak.delete();
			}
			
			if (HttpUtils.writeString(result, config_bak.getAbsolutePath(), "utf-8")
					&& config_bak.renameTo(getConfigFile())) {
				success = true;
				// The time is saved only after both the write and the rename succeed, so any
				// failure leaves an update due and the next requestUpdate tries again.
				AppPrefs.getInstance().setLastNetControlTime(System.currentTimeMillis());
			}
		}
		
		return success;
	}
}
