/*
 * Supplies the reporting library's configuration: init registers an instance of this class and a
 * fixed recommend-type provider. Answers come from the application context and the shared
 * InfocPrefs store, covering report timestamps, channel ids, the first-report flag, the version
 * code and device fields for the public parameters. Many overrides go through unsupported, and
 * others return fixed constants, so calling any of the former ends in a RuntimeException. init has
 * to run before any member that reads appContext; otherwise those members fail with a
 * NullPointerException.
 */
package com.garbenia.infoc.imp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.cm.kinfoc.report.BaseInfocConfig;
import com.cm.kinfoc.report.RecommendTypeProvider;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class InfocConfig extends BaseInfocConfig {
  /**
   * Static and set only by init; it holds the Application passed there, which getApplication casts
   * back, and it is null before init.
   */
  private static Context appContext = null;

  public static void init(Application application) {
    BaseInfocConfig.register(new InfocConfig());
    RecommendTypeProvider.register(new UnknownTypeReporter());
    appContext = application;
  }

  /**
   * Always throws, so the return statements after its calls only satisfy the compiler.
   */
  private void unsupported() {
    throw new RuntimeException("No Impl");
  }

  @Override
  public boolean b() {
    return true;
  }

  @Override
  public Application getApplication() {
    return (Application) appContext;
  }

  /**
   * The persisted last batch report time, 0 until first written by setLastBatchReportTime.
   */
  @Override
  public long getLastBatchReportTime() {
    return InfocPrefs.getInstance(appContext).getLastBatchReportTime();
  }

  @Override
  public void setLastBatchReportTime(long timestamp) {
    // Persisted through InfocPrefs with a synchronous commit.
    InfocPrefs.getInstance(appContext).setLastBatchReportTime(timestamp);
  }

  @Override
  public File getStorageDir() {
    return appContext.getFilesDir();
  }

  @Override
  public String md5File(File file) {
    return HashUtils.md5File(file);
  }

  @Override
  public String md5Stream(InputStream inputStream) {
    return HashUtils.md5Stream(inputStream);
  }

  @Override
  public boolean f() {
    return false;
  }

  @Override
  public void a(boolean enabled) {
  }

  @Override
  public boolean b(boolean currentEnabled) {
    // Ignores the argument and reports whether the native library loaded on this call.
    return NativeLoader.loadNativeLibrary();
  }

  @Override
  public String g() {
    unsupported();
    return null;
  }

  @Override
  public String h() {
    unsupported();
    return null;
  }

  @Override
  public String i() {
    unsupported();
    return null;
  }

  @Override
  public boolean j() {
    return true;
  }

  @Override
  public long k() {
    unsupported();
    return 0;
  }

  @Override
  public void a(String name, String value) {
  }

  @Override
  public String a(String name) {
    return null;
  }

  @Override
  public int getVersionCode() {
    int version = 0;
    // A missing package or any other exception leaves the version at 0.
    try {
      PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
      version = pi.versionCode;
    } catch (Exception e) {
    }
    return version;
  }

  @Override
  public int m() {
    unsupported();
    return 0;
  }

  @Override
  public void a(int channelId) {
    unsupported();
  }

  /**
   * The key argument is ignored: every key reads the same stored time, and
   * setLastReportServerTime overwrites it.
   */
  @Override
  public long getLastReportServerTime(String srckey) {
    return InfocPrefs.getInstance(getApplication()).getLastRptSrvTime();
  }

  @Override
  public void setLastReportServerTime(String dstkey, long value) {
    InfocPrefs.getInstance(getApplication()).setLastRptSrvTime(value);
  }

  @Override
  public void n() {
    unsupported();
  }

  @Override
  public boolean o() {
    unsupported();
    return false;
  }

  @Override
  public void c(boolean verboseLog) {
    unsupported();
  }

  @Override
  public boolean p() {
    unsupported();
    return false;
  }

  @Override
  public boolean q() {
    return false;
  }

  @Override
  public double r() {
    unsupported();
    return 0;
  }

  @Override
  public int s() {
    unsupported();
    return 0;
  }

  @Override
  public boolean a(Context context) {
    unsupported();
    return false;
  }

  @Override
  public int b(Context context) {
    unsupported();
    return 0;
  }

  @Override
  public int t() {
    unsupported();
    return 0;
  }

  @Override
  public String u() {
    unsupported();
    return null;
  }

  @Override
  public boolean v() {
    unsupported();
    return false;
  }

  @Override
  public boolean b(String srckey, String dstkey) {
    unsupported();
    return false;
  }

  @Override
  public String w() {
    unsupported();
    return null;
  }

  @Override
  public String x() {
    unsupported();
    return null;
  }

  @Override
  public String y() {
    return "0";
  }

  @Override
  public boolean a(String url, File dstfile, boolean resume) {
    return false;
  }

  @Override
  public int randomInt(int maxvalue) {
    // Returns 0 to maxvalue-1; Random.nextInt throws IllegalArgumentException when maxvalue is not
    // positive.
    return new Random().nextInt(maxvalue);
  }

  @Override
  public int randomInt(int sec_min, int sec_max) {
    // Range is sec_min inclusive to sec_max exclusive, so (5, 10) gives 5 to 9; sec_max must
    // exceed sec_min, or nextInt throws.
    return new Random().nextInt(sec_max - sec_min) + sec_min;
  }

  @Override
  public String z() {
    unsupported();
    return null;
  }

  @Override
  public String A() {
    unsupported();
    return null;
  }

  @Override
  public boolean B() {
    unsupported();
    return false;
  }

  @Override
  public boolean C() {
    return false;
  }

  @Override
  public String D() {
    return null;
  }

  @Override
  public String E() {
    return null;
  }

  @Override
  public String F() {
    return null;
  }

  @Override
  public int G() {
    return 0;
  }

  @Override
  public int H() {
    return 0;
  }

  @Override
  public String I() {
    unsupported();
    return null;
  }

  @Override
  public String d(boolean isLogin) {
    unsupported();
    return null;
  }

  @Override
  public boolean c(String phoneModelName) {
    unsupported();
    return false;
  }

  @Override
  public String J() {
    unsupported();
    return null;
  }

  @Override
  public int K() {
    unsupported();
    return 0;
  }

  @Override
  public boolean L() {
    unsupported();
    return false;
  }

  @Override
  public double M() {
    unsupported();
    return 0;
  }

  @Override
  public int N() {
    unsupported();
    return 0;
  }

  @Override
  public int O() {
    unsupported();
    return 0;
  }

  @Override
  public int P() {
    unsupported();
    return 0;
  }

  @Override
  public Map getPublicParams() {
    // mcc and mnc are the configuration's integer codes turned into strings; Configuration reports
    // 0 when they are undefined.
    final Configuration configuration = appContext.getResources().getConfiguration();
    String mcc = "" + configuration.mcc;
    String mnc = "" + configuration.mnc;
    String xaid = getAndroidId();
    String brand = Build.BRAND;
    String model = Build.MODEL;
    String cl = configuration.locale.getLanguage();
    String cn2 = InfocPrefs.getInstance(appContext).getChannelId2();
    cn2 = (null == cn2 ? "" : cn2);

    // Raw HashMap, built fresh on each call, whose values are all strings.
    Map params = new HashMap();
    params.put("mcc", mcc);
    params.put("mnc", mnc);
    params.put("xaid", xaid);
    params.put("brand", brand);
    params.put("model", model);
    params.put("cl", cl);
    // Falls back to InfocPrefs.DEFAULT_CHANNEL_ID when no channel id was stored.
    params.put("cn", "" + ChannelIdStore.getChannelId());
    // 0 when the lookup failed.
    params.put("ver", "" + getVersionCode());
    params.put("sdkver", "" + Build.VERSION.SDK_INT);
    params.put("cn2", cn2);
    return params;
  }

  public static String getAndroidId () {
    // Reads the secure-settings Android ID through appContext, so init must come first.
    return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  @Override
  public Map getBatchParams() {
    Map params = new HashMap();
    // Reading and then clearing the persisted flag makes "i" equal "1" only on the first call
    // after install or after the flag is set back to true. Later calls, even after a restart, send
    // "0".
    boolean isFirstReport =
        InfocPrefs.getInstance(getApplication()).isFirstReport();
    InfocPrefs.getInstance(appContext).setFirstReport(false);
    params.put("i", isFirstReport ? "1" : "0");
    // Unix time in seconds, from integer division of milliseconds by 1000.
    params.put("time2", "" + System.currentTimeMillis() / 1000);
    // Today's stage number from ReportStage, 1 to 6.
    final int stage = ReportStage.stageFor(new Date());
    params.put("stage", "" + stage);
    return params;
  }

}
