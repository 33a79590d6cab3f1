/*
 * Holds recommendation and survey items loaded from a JSON config file and hands out filtered
 * copies of them. getItems and getSurveyItems first reload the file on the calling thread when a
 * reload was requested or the last load is three hours old; loadAsync runs the same load on a new
 * thread. A load parses both arrays into WizardItem objects and copies them into the two shared
 * lists under each list's own lock. The static helpers parse single items and read their action
 * parameters.
 */
package com.cm.wizard;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WizardDataManager {
	public static final String KEY_ACTIVITY_NAME = "activityName";
	public static final String KEY_PARAM = "param";
	public static final String KEY_SHARE_PIC_URL = "sharePicUrl";
	public static final String KEY_UTAG = "utag";
	/**
	 * 3 * 60 * 60 * 1000 = 10,800,000 ms, or three hours, measured from the last load attempt.
	 */
	private static final long EXPIRE_INTERVAL_MS = 3 * 60 * 60 * 1000l;
	private static WizardDataManager inst = null;

	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public synchronized static WizardDataManager getInstance() {
		if (inst == null) {
			inst = new WizardDataManager();
		}
		return inst;
	}

	public static final String KEY_DET_IMG_ARRAY = "detImgArray";
	public static final String KEY_COUNT = "count";
	public static final String KEY_FROM = "from";
	public static final String KEY_IS_NEW = "isNew";
	public static final String KEY_VIDEO_TIME = "videoTime";
	public static final String KEY_IMG_W = "img_w";
	public static final String KEY_IMG_H = "img_h";
	public static final String KEY_TAG = "tag";
	private static final long RETRY_DELAY_MS = 3000;
	public static final String KEY_NEWS_ID = "newsID";
	public static final String KEY_PERMANENT = "permanent";
	/**
	 * A config whose version is below this, or missing (optInt gives 0), is ignored entirely and
	 * leaves the lists and language unchanged.
	 */
	public static final int SUPPORTED_VERSION = 2;
	/**
	 * Language of the last accepted config; it is volatile, so a load on a background thread
	 * becomes visible to reader threads.
	 */
	private volatile String language = "";

	/**
	 * 获取指定广告来源、配置状态的数据
	 * 
	 * @param sourceFlag
	 *            广告来源
	 */
	public final ArrayList getItems(int sourceFlag, int dataType) {
		// May reload the config on the caller's thread before filtering. The result is a fresh
		// list, so callers can change it without touching the shared one.
		ensureLoaded();
		ArrayList ret = new ArrayList();
		if (wizardItems == null) {
			return ret;
		}
		// Items are offered only when the device locale equals the loaded config's language,
		// ignoring case; otherwise the empty list is returned.
		if (!isLanguageMatched()) {
			return ret;
		}

		synchronized (wizardItems) {
			Iterator it = wizardItems.iterator();
			while (it.hasNext()) {
				WizardItem item = (WizardItem) it.next();
				// An item is kept when its source mask matches sourceFlag and it accepts dataType;
				// both tests are done by WizardItem.
				if (item.hasSourceFlag(sourceFlag) && item.matchesDataType(dataType)) {
					ret.add(item);
				}
			}
		}
		return ret;
	}

	/**
	 * Unlike getItems, this neither triggers a reload nor checks the language. It returns the
	 * first item matching both source and content id, or null.
	 */
	public final WizardItem findItem(int sourceFlag, int contentID) {
		synchronized (wizardItems) {
			Iterator it = wizardItems.iterator();
			while (it.hasNext()) {
				WizardItem item = (WizardItem) it.next();
				if (item.hasSourceFlag(sourceFlag) && item.getContentId() == contentID) {
					return item;
				}
			}
		}
		return null;
	}

	public static final int SHOW_TYPE_NORMAL = 0;
	public static final int DATA_TYPE_DEFAULT = 0;
	public static final int SHOW_TYPE_SPECIAL = 3001;

	/**
	 * Same reload and language rules as getItems, but the survey list is filtered by source only.
	 */
	public final ArrayList getSurveyItems(int sourceFlag) {
		ensureLoaded();
		ArrayList ret = new ArrayList();
		if (surveyItems == null) {
			return ret;
		}
		if (!isLanguageMatched()) {
			return ret;
		}

		synchronized (surveyItems) {
			Iterator it = surveyItems.iterator();
			while (it.hasNext()) {
				WizardItem item = (WizardItem) it.next();
				if (item.hasSourceFlag(sourceFlag)) {
					ret.add(item);
				}
			}
		}
		return ret;
	}

	private void ensureLoaded() {
		// lastLoadTime starts at 0, so the first call always loads. Later calls reload when
		// flagged or once three hours have passed.
		if (needsReload || System.currentTimeMillis() - lastLoadTime >= EXPIRE_INTERVAL_MS) {
			loadFromFile();
		}
	}

	private volatile long lastLoadTime = 0l;
	/**
	 * Set through setNeedsReload to force a reload on the next getter call, even before expiry.
	 */
	private boolean needsReload = false;

	public void setNeedsReload(boolean needsReload) {
		this.needsReload = needsReload;
	}

	private boolean isLanguageMatched() {
		String lang = DeviceInfo.getLocale();
		return lang != null && lang.equalsIgnoreCase(language);
	}

	public void loadAsync() {
		// Each call starts a new thread that runs loadFromFile once and reports no result.
		Thread thread = new Thread(new LoadTask(this));
		thread.start();
	}

	/**
	 * load sync
	 */
	final void loadFromFile() {
		// Flags are reset before reading, so a missing, unreadable or invalid file is not retried
		// until the next expiry or an explicit setNeedsReload.
		needsReload = false;
		lastLoadTime = System.currentTimeMillis();
		File file = new File(WizardConfigUpdater.getConfigFilePath());
		// Without a config file nothing changes, and the lists and language keep their previous
		// values.
		if (file.exists()) {
			StringBuffer configStringBuf = null;
			FileReader fr = null;
			BufferedReader br = null;
			try {
				fr = new FileReader(file);
				br = new BufferedReader(fr);
				configStringBuf = new StringBuffer();
				String line = "";
				while ((line = br.readLine()) != null) {
					// Lines are concatenated without their line breaks, and the whole text is
					// parsed as one JSON object.
					configStringBuf.append(line);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fr != null) {
					try {
						fr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if ((configStringBuf != null) && (configStringBuf.length() > 0)) {
				try {
					JSONObject jsonObject = new JSONObject(configStringBuf.toString());
					int version = jsonObject.optInt(KEY_VERSION);
					if (version >= SUPPORTED_VERSION) {
						// The language is taken from any config with a supported version, even if
						// the arrays below then fail to parse.
						language = jsonObject.optString(KEY_LANG);
						// ======== 解析推荐需求数据 ========
						JSONArray jsonArray = jsonObject.getJSONArray(KEY_WIZARD_DATA);
						// getJSONArray throws when wizarddata is missing or not an array; the
						// catch below then also skips the survey data.
						ArrayList tmpWizardData = parseItems(jsonArray);

						// A null or empty parse result leaves the current items in place.
						// Replacement happens under the list's lock, so getItems never iterates a
						// half-filled list.
						if (tmpWizardData != null && !tmpWizardData.isEmpty()) {
							synchronized (wizardItems) {
								wizardItems.clear();
								wizardItems.addAll(tmpWizardData);
							}
						}

						// 解析调研数据
						JSONArray jsonArraySurvey = jsonObject.getJSONArray(KEY_SURVEY_DATA);
						ArrayList tmpSurveyData = parseItems(jsonArraySurvey);

						if (tmpSurveyData != null && !tmpSurveyData.isEmpty()) {
							synchronized (surveyItems) {
								surveyItems.clear();
								surveyItems.addAll(tmpSurveyData);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public static ArrayList parseItems(JSONArray jsonArray) {
		try {
			// Items rejected by parseItem are dropped one by one, but any exception here,
			// including a null array, makes the whole result null.
			int length = jsonArray.length();
			ArrayList items = new ArrayList();
			for (int i = 0; i < length; i++) {
				WizardItem item = parseItem(jsonArray.getJSONObject(i));
				if (item != null) {
					items.add(item);
				}
			}
			postProcess(items);
			return items;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static WizardItem parseItem(JSONObject jsonObject) {
		try {
			// Returns null when source, showParam, imgArray, actionType or actionParam is missing
			// or malformed, or when the show type is not listed in WizardConfig.TYPE_ORDER. The
			// other fields fall back to the optX defaults.
			WizardItem item = new WizardItem();
			JSONArray sourceJson = jsonObject.getJSONArray(KEY_SOURCE);
			int len = sourceJson.length();
			int sourceMask = 0;
			for (int i = 0; i < len; ++i) { // 若为空则表示不分来源
				int sourceFlag = sourceJson.getInt(i);
				// Flags are OR-ed into one mask: source [1, 4] gives 1 | 4 = 5, and repeated flags
				// add nothing.
				sourceMask |= sourceFlag;
			}
			item.setSourceMask(sourceMask);
			// The raw array text, such as "[1,4]", is stored alongside the mask.
			item.setSource(sourceJson.toString());
			item.setContentId(jsonObject.optInt(KEY_CONTENT_ID));

			// optInt gives 0 for a missing showType, so such an item survives only if 0 is itself
			// in TYPE_ORDER.
			int showType = jsonObject.optInt(KEY_SHOW_TYPE);
			if (!isValidShowType(showType)) {
				return null;
			}
			item.setShowType(showType);
			item.setTitle(jsonObject.optString(KEY_TITLE));
			item.setDetail(jsonObject.optString(KEY_DETAIL));

			item.setDataType(jsonObject.optInt(KEY_DATA_TYPE));

			item.setCount(jsonObject.optString(KEY_COUNT));
			item.setFrom(jsonObject.optString(KEY_FROM));

			item.setNew(jsonObject.optBoolean(KEY_IS_NEW));
			item.setVideoTime(jsonObject.optString(KEY_VIDEO_TIME));

			item.setShowParamJson(jsonObject.getJSONArray(KEY_SHOW_PARAM));
			item.setImgArrayJson(jsonObject.getJSONArray(KEY_IMG_ARRAY));

			// The detail image array is optional, unlike imgArray; optJSONArray yields null when
			// it is absent.
			item.setDetImgArrayJson(jsonObject.optJSONArray(KEY_DET_IMG_ARRAY));

			item.setActionType(jsonObject.getInt(KEY_ACTION_TYPE));
			item.setActionParamJson(jsonObject.getJSONObject(KEY_ACTION_PARAM));
			item.setSection(jsonObject.optString(KEY_SECTION));
			item.setBtnText(jsonObject.optString(KEY_BTN_TEXT));
			// Key mapping as coded: weight comes from img_h, priority from img_w, and utag from
			// tag rather than KEY_UTAG.
			item.setWeight(jsonObject.optInt(KEY_IMG_H));
			item.setPriority(jsonObject.optInt(KEY_IMG_W));
			item.setUtag(jsonObject.optString(KEY_TAG));
			item.setNewsId(parseNewsId(jsonObject));
			item.setPermanent(parsePermanent(jsonObject));
			return item;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Falls back to the content id as text when newsID is missing or empty; contentID 42 gives
	 * "42", and with neither key present the result is "0".
	 */
	private static String parseNewsId(JSONObject item) {
		String newsID = "";
		try {
			newsID = item.optString(KEY_NEWS_ID);
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(newsID)) {
			newsID = String.valueOf(item.optInt(KEY_CONTENT_ID));
		}
		return newsID;
	}

	/**
	 * Defaults to 1 when permanent is missing or not convertible to an int, because getInt throws
	 * and the exception is swallowed.
	 */
	private static int parsePermanent(JSONObject item) {
		int permanent = 1;
		try {
			permanent = item.getInt(KEY_PERMANENT);
		} catch (Exception e) {
		}
		return permanent;
	}

	public static void postProcess(ArrayList items) {
	}

	/**
	 * Copies up to eight string fields, each only when non-empty; optString returns an empty
	 * string for a missing key, so absent keys never appear in the map.
	 */
	public static Map buildParams(JSONObject jsonObject) {
		HashMap ret = new HashMap();
		String functionID = "";
		functionID = jsonObject.optString(KEY_FUNCTION_ID);
		if (!isEmpty(functionID)) {
			ret.put(KEY_FUNCTION_ID, functionID);
		}
		String sortTypeID = "";
		sortTypeID = jsonObject.optString(KEY_SORT_TYPE_ID);
		if (!isEmpty(sortTypeID)) {
			ret.put(KEY_SORT_TYPE_ID, sortTypeID);
		}
		String url = "";
		url = jsonObject.optString(KEY_URL);
		if (!isEmpty(url)) {
			ret.put(KEY_URL, url);
		}
		String shareText = "";
		shareText = jsonObject.optString(KEY_SHARE_TEXT);
		if (!isEmpty(shareText)) {
			ret.put(KEY_SHARE_TEXT, shareText);
		}
		String sharePicUrl = "";
		sharePicUrl = jsonObject.optString(KEY_SHARE_PIC_URL);
		if (!isEmpty(sharePicUrl)) {
			ret.put(KEY_SHARE_PIC_URL, sharePicUrl);
		}
		String pkgName = "";
		pkgName = jsonObject.optString(KEY_PKG_NAME);
		if (!isEmpty(pkgName)) {
			ret.put(KEY_PKG_NAME, pkgName);
		}
		String activityName = "";
		activityName = jsonObject.optString(KEY_ACTIVITY_NAME);
		if (!isEmpty(activityName)) {
			ret.put(KEY_ACTIVITY_NAME, activityName);
		}
		String param = "";
		param = jsonObject.optString(KEY_PARAM);
		if (!isEmpty(param)) {
			ret.put(KEY_PARAM, param);
		}
		return ret;
	}

	public static boolean isEmpty(String param) {
		return param == null || param.length() <= 0;
	}

	/**
	 * Linear scan of the allowed types; a null TYPE_ORDER rejects every type.
	 */
	public static boolean isValidShowType(int type) {
		int[] types = WizardConfig.TYPE_ORDER;
		if (types != null) {
			for (int i = 0; i < types.length; i++) {
				if (types[i] == type) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns an empty string, never null, when the item has no action-parameter map, the key is
	 * absent or its value is empty.
	 */
	public static String getParam(String key, WizardItem item) {
		String value = "";
		Map actionParam = item.getActionParam();
		if (actionParam != null) {
			value = (String) actionParam.get(key);
		}
		return TextUtils.isEmpty(value) ? "" : value;
	}

	public static final String KEY_LANG = "lang";
	public static final String KEY_SOURCE = "source";

	public static final String KEY_VERSION = "version";
	public static final String KEY_WIZARD_DATA = "wizarddata";
	public static final String KEY_SURVEY_DATA = "surveydata";
	public static final String KEY_DATA_TYPE = "dataType";
	public static final String KEY_CONTENT_ID = "contentID";

	public static final String KEY_SHOW_TYPE = "showType";
	public static final String KEY_TITLE = "title";
	public static final String KEY_DETAIL = "detail";
	public static final String KEY_IMG_ARRAY = "imgArray";

	public static final String KEY_SHOW_PARAM = "showParam";
	public static final String KEY_ACTION_TYPE = "actionType";
	public static final String KEY_ACTION_PARAM = "actionParam";
	public static final String KEY_SECTION = "section";

	public static final String KEY_BTN_TEXT = "btnText";
	public static final String KEY_FUNCTION_ID = "functionID";

	public static final String KEY_SORT_TYPE_ID = "sortTypeID";
	public static final String KEY_URL = "url";
	public static final String KEY_SHARE_TEXT = "shareText";
	public static final String KEY_PKG_NAME = "pkgName";

	public static final int MAX_COUNT = 9999999;

	/**
	 * Neither list is reassigned in this class; each serves as its own lock, and loads replace its
	 * contents in place.
	 */
	private ArrayList wizardItems = new ArrayList();

	private ArrayList surveyItems = new ArrayList();

}
