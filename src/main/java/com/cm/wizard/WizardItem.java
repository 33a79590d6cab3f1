/*
 * Models one wizard content item and converts it between server JSON, an SQLite row and in-memory
 * fields. List- and map-valued fields are kept twice: as a parsed collection for code and as raw
 * JSON text. toContentValues writes the text, and fromCursor parses it back through the same
 * setters. fromCursor fills the item in place and returns it, also deriving sourceMask from the
 * source JSON and dataType from its text column. Parse failures are printed rather than thrown, so
 * an item can come back partly filled.
 */
package com.cm.wizard;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WizardItem {

	private int contentId;
	private String source;
	private int showType;
	private String title;
	private String detail;

	private ArrayList imgArray;
	/**
	 * Raw JSON stored by toContentValues; it stays "" until setImgArrayJson gets a non-null array,
	 * because setImgArray updates only the list.
	 */
	private String imgArrayJson = "";
	private ArrayList detImgList;
	private String detImgArrayJson = "";
	private ArrayList showParam;
	private String showParamJson = "";

	private String newsId;
	private int permanent;

	private int actionType;
	/**
	 * Built from actionParamJson by WizardDataManager.buildParams; setActionParam replaces only
	 * the map, not the stored JSON text.
	 */
	private Map actionParam;
	private String actionParamJson = "";
	private String section;
	private String btnText;

	/**
	 * Neither written by toContentValues nor read by fromCursor, so it exists only in memory.
	 */
	private Object extra;

	private String count;
	private String from;
	private boolean isNew;
	private String videoTime;
	private String utag;

	private int xpage = 0;

	public boolean enabled = false;
	/**
	 * priority and weight are not persisted; they are lost when an item round-trips through the
	 * database.
	 */
	private int priority;
	private int weight;
	/**
	 * Bitwise OR of the integers in the source JSON array, filled by fromCursor; e.g. source
	 * "[1,4]" gives 5.
	 */
	private int sourceMask;
	private int dataType;

	public void setUtag(String str) {
		utag = str;
	}

	public String getUtag() {
		return utag;
	}

	public WizardItem() {

	}

	public void setExtra(Object obj) {
		extra = obj;
	}

	public Object getExtra() {
		return extra;
	}

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int id) {
		contentId = id;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int type) {
		showType = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title = t;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public ArrayList getImgArray() {
		return imgArray;
	}

	public void setImgArray(ArrayList list) {
		this.imgArray = list;
	}

	/**
	 * A null array changes nothing. Empty strings are skipped, e.g. ["a","","b"] gives [a, b]. If
	 * an element fails to read, the list keeps only the elements before it. The JSON text is
	 * stored as given, skipped entries included.
	 */
	public void setImgArrayJson(JSONArray array) {
		if (array == null) {
			return;
		}
		ArrayList list = null;
		int size = array.length();
		list = new ArrayList();
		try {
			for (int i = 0; i < size; ++i) {
				String val = array.getString(i);
				if (!TextUtils.isEmpty(val)) {
					list.add(val);
				}
			}
		} catch (Exception se) {
			se.printStackTrace();
		}

		this.imgArrayJson = array.toString();
		setImgArray(list);
	}

	public ArrayList getShowParam(){
		return this.showParam;
	}

	/**
	 * Keeps empty strings, unlike the image setters; a null array throws NullPointerException at
	 * array.toString().
	 */
	public void setShowParamJson(JSONArray array) {
		ArrayList list = new ArrayList();
		showParamJson = array.toString();
		try {
			int size = array.length();
			for (int i = 0; i < size; ++i) {
				String val = array.getString(i);
				list.add(val);
			}
		} catch (Exception se) {
			se.printStackTrace();
		}

		this.showParam = list;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setPermanent(int value) {
		this.permanent = value;
	}

	/**
	 * Only the stored value 1 counts as permanent; any other number is false.
	 */
	public boolean isPermanent() {
		return permanent == 1;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int t) {
		actionType = t;
	}

	public Map getActionParam() {
		return actionParam;
	}

	public void setActionParam(Map m) {
		actionParam = m;
	}

	/**
	 * A null object leaves both the map and its JSON text unchanged.
	 */
	public void setActionParamJson(JSONObject json) {
		if (json != null) {
			actionParam = WizardDataManager.buildParams(json);
			actionParamJson = json.toString();
		}
	}

	public void setSection(String se) {
		section = se;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String t) {
		btnText = t;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String c) {
		count = c;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String fr) {
		from = fr;
	}

	/**
	 * Same filtering as setImgArrayJson: a null array changes nothing and empty strings are
	 * dropped from the list but kept in the JSON text.
	 */
	public void setDetImgArrayJson(JSONArray array) {
		if (array == null) {
			return;
		}
		ArrayList list = null;
		int size = array.length();
		list = new ArrayList();
		try {
			for (int i = 0; i < size; ++i) {
				String val = array.getString(i);
				if (!TextUtils.isEmpty(val)) {
					list.add(val);
				}
			}
		} catch (Exception se) {
			se.printStackTrace();
		}

		this.detImgArrayJson = array.toString();
		detImgList = list;
	}

	public ArrayList getDetImgList() {
		return detImgList;
	}

	public void setNew(boolean b) {
		isNew = b;
	}

	public boolean isNew() {
		return isNew;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(String t) {
		videoTime = t;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int p) {
		priority = p;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int w) {
		weight = w;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String src) {
		source = src;
	}

	/**
	 * Compares the whole mask for equality, so with mask 5 (1|4) a flag of 4 gives false and only
	 * 5 gives true.
	 */
	public boolean hasSourceFlag(int srcFlag) {
		return sourceMask == srcFlag;
	}

	/**
	 * Apart from 9999999, the types must be equal and non-zero, so an item whose dataType is 0,
	 * including one whose column failed to parse, matches only 9999999.
	 */
	public boolean matchesDataType(int dType) {
		// 9999999 matches every data type
		return ((dataType == dType) && (dataType != 0))
				|| (9999999 == dType);
	}

	public void setDataType(int dType) {
		dataType = dType;
	}

	public void setSourceMask(int source) {
		sourceMask = source;
	}

	/**
	 * Reads only actionType and actionParam. A string that is not JSON returns null. A missing or
	 * mistyped key is printed and returns an item with only the fields set before the error.
	 */
	public static WizardItem fromJson(String jsonStr) {
		if (jsonStr == null) {
			return null;
		}
		WizardItem item = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			item = new WizardItem();
			item.setActionType(json.getInt(WizardColumns.ACTION_TYPE));
			item.actionParam = WizardDataManager
					.buildParams(json.getJSONObject("actionParam"));
		} catch (JSONException je) {
			je.printStackTrace();
		}
		return item;
	}

	/**
	 * Trims the whole string, splits on commas and looks for the exact text "utag"; "a,utag" is
	 * true, but "a, utag" is false because the space before the tag is kept.
	 */
	public static boolean containsUtag(String wptag) {
		if (TextUtils.isEmpty(wptag)) {
			return false;
		}
		String[] tags = wptag.trim().split(",");
		if (tags == null || tags.length == 0) {
			return false;
		}

		boolean ret = false;
		for (int i = 0; i < tags.length; ++i) {
			if ("utag".equals(tags[i])) {
				return true;
			}
		}
		return ret;
	}

	public static final String TABLE_NAME = "tbl_wizard";
	public static final int VERSION = 3;

	public static void createTable(SQLiteDatabase db) {
		// No table is created here.
	}

	/**
	 * Drops the table and every stored row regardless of the version numbers, then calls
	 * createTable.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
		WizardItem.createTable(db);
	}

	public void setXpage(int p) {
		xpage = p;
	}

	/**
	 * Stores the raw JSON texts rather than the parsed lists. Leaves out extra, enabled, priority,
	 * weight and sourceMask; sourceMask is rebuilt from source when the row is read back.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(WizardColumns.CONTENT_ID, contentId);
		values.put(WizardColumns.SOURCE, source);
		values.put(WizardColumns.SHOW_TYPE, showType);
		values.put(WizardColumns.TITLE, title);
		values.put(WizardColumns.DETAIL, detail);
		values.put(WizardColumns.IMG_ARRAY, imgArrayJson);
		values.put(WizardColumns.SHOW_PARAM, showParamJson);
		values.put(WizardColumns.ACTION_TYPE, actionType);
		values.put(WizardColumns.ACTION_PARAM, actionParamJson);
		values.put(WizardColumns.SECTION, section);
		values.put(WizardColumns.BTN_TEXT, btnText);
		values.put(WizardColumns.DATA_TYPE, dataType);
		values.put(WizardColumns.DET_IMG_ARRAY, detImgArrayJson);
		values.put(WizardColumns.COUNT, count);
		values.put(WizardColumns.FROM, from);
		values.put(WizardColumns.IS_NEW, isNew);
		values.put(WizardColumns.VIDEO_TIME, videoTime);
		values.put(WizardColumns.UTAG, utag);
		values.put(WizardColumns.XPAGE, xpage);
		values.put(WizardColumns.NEWS_ID, newsId);
		values.put(WizardColumns.PERMANENT, permanent);
		return values;
	}

	/**
	 * Each column is found with getColumnIndexOrThrow, so a cursor lacking any WizardColumns name
	 * throws IllegalArgumentException; the cursor must already be positioned on a row.
	 */
	public WizardItem fromCursor(Cursor cursor) {
		contentId = cursor.getInt(cursor
				.getColumnIndexOrThrow(WizardColumns.CONTENT_ID));
		source = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.SOURCE));

		try {
			JSONArray array = new JSONArray(source);
			int size = array.length();
			int msk = 0;
			// The mask is assigned inside the loop, so "[1,2]" gives 3, while an empty array or a
			// failure at the first element leaves the previous mask.
			for (int i = 0; i < size; ++i) {
				msk |= array.getInt(i);
				sourceMask = msk;
			}
		} catch (Exception xe) {
			xe.printStackTrace();
		}

		showType = cursor.getInt(cursor
				.getColumnIndexOrThrow(WizardColumns.SHOW_TYPE));
		title = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.TITLE));
		detail = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.DETAIL));

		imgArrayJson = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.IMG_ARRAY));
		try {
			// setImgArrayJson re-serializes the parsed array, so imgArrayJson ends up in
			// JSONArray's compact form rather than the column's exact text.
			setImgArrayJson(new JSONArray(imgArrayJson));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		showParamJson = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.SHOW_PARAM));
		try {
			setShowParamJson(new JSONArray(showParamJson));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		actionType = cursor.getInt(cursor
				.getColumnIndexOrThrow(WizardColumns.ACTION_TYPE));
		actionParamJson = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.ACTION_PARAM));
		try {
			setActionParamJson(new JSONObject(actionParamJson));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		section = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.SECTION));
		btnText = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.BTN_TEXT));

		// The column is read as text and parsed, so an empty or non-numeric value becomes 0.
		dataType = parseDataType(cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.DATA_TYPE)));

		detImgArrayJson = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.DET_IMG_ARRAY));
		try {
			setDetImgArrayJson(new JSONArray(detImgArrayJson));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		count = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.COUNT));
		from = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.FROM));

		// Only 1 reads as true; toContentValues stores the boolean, which SQLite keeps as 1 or 0.
		isNew = intToBoolean(cursor.getInt(cursor
				.getColumnIndexOrThrow(WizardColumns.IS_NEW)));

		videoTime = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.VIDEO_TIME));
		utag = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.UTAG));

		xpage = cursor.getInt(cursor
				.getColumnIndexOrThrow(WizardColumns.XPAGE));
		newsId = cursor.getString(cursor
				.getColumnIndexOrThrow(WizardColumns.NEWS_ID));
		permanent = cursor.getInt(cursor
				.getColumnIndexOrThrow(WizardColumns.PERMANENT));
		return this;
	}

	private boolean intToBoolean(int val) {
		return val == 1;
	}

	private int parseDataType(String str) {
		int ret = 0;
		try {
			ret = Integer.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Debug dump that prints both sourceMask and the raw source text, labelled "source" and
	 * "_source".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(" [ contentId  : " + contentId + " ]").append("\n");
		builder.append("   * source      = " + source).append("\n");
		builder.append("   * showType    = " + showType).append("\n");
		builder.append("   * btnText     = " + btnText).append("\n");

		builder.append("   * title       = " + title).append("\n");

		builder.append("   * imgarray    = " + imgArray).append("\n");
		builder.append("   * detImgList  = " + detImgList).append("\n");

		builder.append("   * actionparam = " + actionParamJson).append("\n");
		builder.append("   * actionParamMap = " + actionParam).append("\n");
		builder.append("   * actionType  = " + actionType).append("\n");
		builder.append("   * isNew       = " + isNew).append("\n");
		builder.append("   * from        = " + from).append("\n");

		builder.append("   * xpage       = " + xpage).append("\n");

		builder.append("   * source      = " + sourceMask).append("\n");
		builder.append("   * _source     = " + source).append("\n");

		builder.append("   * newsId      = " + newsId).append("\n");

		builder.append("   * permanent      = " + permanent).append("\n");

		return builder.toString();
	}

}
