/*
 * Static helpers that read the app's own package metadata through PackageManager, each returning a
 * fallback instead of throwing when the lookup fails.
 */
package com.garbenia.moon.netcontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class PackageInfoUtils {

	private static final String TAG = PackageInfoUtils.class.getSimpleName();

	private PackageInfoUtils() {
	}

	public static int getActivityLabelRes(Context context, Class<?> cls) {
		ComponentName componentName = new ComponentName(context, cls);
		try {
			ActivityInfo info = context.getPackageManager().getActivityInfo(componentName, 0);
			// Returns the activity's label resource id, or 0 when none is set, the info is null,
			// or the component is not found.
			return info != null ? info.labelRes : 0;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed to get settings activity title res id.", e);
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			// A null context gives an empty string without calling PackageManager; an unknown
			// package is logged and also gives an empty string.
			String pkName = context == null ? "" : context.getPackageName();
			String versionName = context == null ? "" : context.getPackageManager().getPackageInfo(pkName, 0).versionName;
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Could not find version info.", e);
		}
		return "";
	}

	public static int getVersionCode(Context context) {
		// Stays 0 for a null context or an unknown package; NetControlConfig sends this value as
		// apkversion.
		int ver = 0;
		try {
			if (context != null) {
				String pkName = context.getPackageName();
				ver = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Could not find version info.", e);
		}

		return ver;
	}
}
