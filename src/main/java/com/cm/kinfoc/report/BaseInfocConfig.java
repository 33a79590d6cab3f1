/*
 * Declares the contract an app supplies to the analytics library, and keeps the single registered
 * implementation in a static slot. InfocClient uses the storage dir and the last-upload time to
 * place its cache and to time its uploads. ReportUploader adds the public and batch parameter maps
 * to every posted row. Every caller treats a null instance as "not set up" and degrades: rows are
 * dropped, or bodies go without the app parameters.
 */
package com.cm.kinfoc.report;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * The app side of the analytics library: storage, identity and the parameters sent with each
 * upload. The app registers one with register; the core reads it back with getInstance. The core
 * uses getStorageDir, getLastBatchReportTime, setLastBatchReportTime, getPublicParams and
 * getBatchParams; the rest are declared for implementations that answer more.
 */
public abstract class BaseInfocConfig {
	/**
	 * One slot for the whole process; a later register replaces the earlier config.
	 */
	private static BaseInfocConfig instance = null;

	/**
	 * Only stores the config; it must not call back into it, because the app may finish setting it
	 * up after registering.
	 */
	public static void register(BaseInfocConfig config) {
		instance = config;
	}

	/**
	 * Null until the app has registered a config.
	 */
	public static BaseInfocConfig getInstance() {
		return instance;
	}

	public abstract boolean b();
	public abstract Application getApplication();
	/**
	 * InfocClient measures UPLOAD_INTERVAL from this value; zero or an old time makes an upload
	 * due at once.
	 */
	public abstract long getLastBatchReportTime();
	/**
	 * Written by InfocClient only after an upload that reached the end of its snapshot.
	 */
	public abstract void setLastBatchReportTime(long timestamp);
	/**
	 * InfocClient keeps its cache as infoc/pending under this directory, creating infoc when
	 * needed.
	 */
	public abstract File getStorageDir();
	public abstract String md5File(File file);
	public abstract String md5Stream(InputStream inputStream);
	public abstract boolean f();
	public abstract void a(boolean enabled);
	public abstract boolean b(boolean currentEnabled);
	public abstract String g();
	public abstract String h();
	public abstract String i();
	public abstract boolean j();
	public abstract long k();
	public abstract void a(String name, String value);
	public abstract String a(String name);
	public abstract int getVersionCode();
	public abstract int m();
	public abstract void a(int channelId);
	public abstract long getLastReportServerTime(String srckey);
	public abstract void setLastReportServerTime(String dstkey, long value);
	public abstract void n();
	public abstract boolean o();
	public abstract void c(boolean verboseLog);
	public abstract boolean p();
	public abstract boolean q();
	public abstract double r();
	public abstract int s();
	public abstract boolean a(Context context);
	public abstract int b(Context context);
	public abstract int t();
	public abstract String u();
	public abstract boolean v();
	public abstract boolean b(String srckey, String dstkey);
	public abstract String w();
	public abstract String x();
	public abstract String y();
	public abstract boolean a(String url, File dstfile, boolean resume);
	public abstract int randomInt(int maxvalue);
	public abstract int randomInt(int sec_min, int sec_max);
	public abstract String z();
	public abstract String A();
	public abstract boolean B();
	public abstract boolean C();
	public abstract String D();
	public abstract String E();
	public abstract String F();
	public abstract int G();
	public abstract int H();
	public abstract String I();
	public abstract String d(boolean isLogin);
	public abstract boolean c(String phoneModelName);
	public abstract String J();
	public abstract int K();
	public abstract boolean L();
	public abstract double M();
	public abstract int N();
	public abstract int O();
	public abstract int P();
	/**
	 * Each entry is added to every posted body, after table and ctime, in the map's iteration
	 * order.
	 */
	public abstract Map getPublicParams();
	/**
	 * Added after the public parameters and before the row's own fields.
	 */
	public abstract Map getBatchParams();
}
