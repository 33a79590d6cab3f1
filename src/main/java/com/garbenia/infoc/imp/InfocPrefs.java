/*
 * Persists reporting and rate-us state in a private shared-preferences file named "infoc", through
 * one process-wide instance. Typed getters supply defaults when a key is absent. Every setter
 * commits synchronously, so the value is on disk when the call returns.
 */
package com.garbenia.infoc.imp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class InfocPrefs {

    private SharedPreferences prefs;
    private static InfocPrefs instance;

    public static final String KEY_LAST_BATCH_REPORT_TIME = "infoc_last_batch_report_time";
    public static final String KEY_TIME_LAST_RPT_SRV = "infoc_time_last_rpt_srv";
    public static final String KEY_RPT_FIRST_SRV = "infoc_rpt_fist_srv";
    public static final String KEY_CHANNEL_ID = "infoc_channel_id";
    public static final String KEY_CHANNEL_ID2 = "infoc_channel_id2";
    public static final String KEY_TIME_SHOW_RATEUS = "prod_time_show_rateus";
    public static final String KEY_VER_SHOW_RATEUS_TIMES_PREFIX = "prod_ver_show_rateus_times_";
    public static final String KEY_RATEUS_CLICKED = "prod_rateus_clicked";

    public static final int DEFAULT_CHANNEL_ID = 200001;

    /**
     * Created lazily under the class lock. Only the first caller's application context is used;
     * contexts passed later are ignored.
     */
    public synchronized static InfocPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new InfocPrefs(context);
        }
        return instance;
    }

    private InfocPrefs(Context context) {
        // Keeping the application context means the static instance does not hold the caller's
        // Activity or Service.
        context = context.getApplicationContext();
        prefs = context.getSharedPreferences("infoc", Context.MODE_PRIVATE);
    }

    private String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }
    private Set getStringSet(String key, Set defaultVal) {
        return prefs.getStringSet(key, defaultVal);
    }

    private int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    private long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    private void putString(String key, String value) {
        // commit writes synchronously on the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public long getLastBatchReportTime() {
        return getLong(KEY_LAST_BATCH_REPORT_TIME, 0);
    }

    public void setLastBatchReportTime(long timestamp) {
        putLong(KEY_LAST_BATCH_REPORT_TIME, timestamp);
    }

    public long getLastRptSrvTime() {
        return getLong(KEY_TIME_LAST_RPT_SRV, 0);
    }

    public void setLastRptSrvTime(long timestamp) {
        putLong(KEY_TIME_LAST_RPT_SRV, timestamp);
    }

    public boolean isFirstReport() {
        // Stored inverted: the default 0 means the first report is still pending, and
        // setFirstReport(false) writes 1.
        return getInt(KEY_RPT_FIRST_SRV, 0) == 0;
    }

    public void setFirstReport(boolean val) {
        putInt(KEY_RPT_FIRST_SRV, val ? 0 : 1);
    }

    public int getChannelId() {
        // An unset id reads as DEFAULT_CHANNEL_ID, which InfocConfig sends as the "cn" parameter.
        return getInt(KEY_CHANNEL_ID, DEFAULT_CHANNEL_ID);
    }

    public void setChannelId(int channelId) {
        putInt(KEY_CHANNEL_ID, channelId);
    }

    public String getChannelId2() {
        // Null when unset; InfocConfig.getPublicParams() maps that to "".
        return getString(KEY_CHANNEL_ID2, null);
    }

    public void setChannelId2(String channelId2) {
        putString(KEY_CHANNEL_ID2, channelId2);
    }

    public long getRateusShowTime() {
        // 0 means no show time has been stored.
        return getLong(KEY_TIME_SHOW_RATEUS, 0);
    }

    public void setRateusShowTime(long timestamp) {
        putLong(KEY_TIME_SHOW_RATEUS, timestamp);
    }

    public int getRateusShowTimes(int version) {
        // Counts are kept per version under a suffixed key, so version 12 uses
        // "prod_ver_show_rateus_times_12".
        return getInt(KEY_VER_SHOW_RATEUS_TIMES_PREFIX + version, 0);
    }

    public void setRateusShowTimes(int version, int times) {
        putInt(KEY_VER_SHOW_RATEUS_TIMES_PREFIX + version, times);
    }

    public int getRateusShowTimesAll() {
        // The literal suffix "all" gives a separate key beside the numeric per-version ones.
        return getInt(KEY_VER_SHOW_RATEUS_TIMES_PREFIX + "all", 0);
    }

    public void setRateusShowTimesAll(int times) {
        putInt(KEY_VER_SHOW_RATEUS_TIMES_PREFIX + "all", times);
    }

    public void setRateusClicked(boolean rateusClicked) {
        // Stored as 1 or 0; isRateusClicked treats any value other than 1 as false.
        putInt(KEY_RATEUS_CLICKED, rateusClicked ? 1 : 0);
    }

    public boolean isRateusClicked() {
        return getInt(KEY_RATEUS_CLICKED, 0) == 1;
    }
}
