/*
 * Collects device and app facts and joins them into the query string for the wizard config
 * request. The context comes from the application singleton and is read once, when the class
 * loads. buildQueryParams calls the other getters in turn and appends each non-empty value as an
 * &key=value pair. The networkstate and currenttime pairs are appended unconditionally, so the
 * result always starts with '&' and the caller supplies the '?'.
 */
package com.cm.wizard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import com.garbenia.infoc.imp.ChannelIdStore;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.crash.CrashFileManager;
import com.garbenia.moon.utils.AgeVerifier;

public class DeviceInfo {

    /**
     * Sent as the dataversion parameter by WizardConfigUpdater.downloadConfig; it is a mutable
     * static, so a change affects every later request.
     */
    public static String dataVersion = "2";

    /**
     * Captured during class initialization, so the application instance must already exist when
     * any method here first runs.
     */
    static Context appContext = BloodMagicApplication.getInstance();


    public static String getLocale() {
        // Locale.toString joins language and country with an underscore, e.g. en_US; the same
        // value also names the cached config file.
        Locale locale = appContext.getResources().getConfiguration().locale;
        return locale.toString();
    }


    public static String getMcc() {
        // The configuration reports 0 when no mobile country code is known, so this returns "0"
        // rather than an empty string.
        int mcc = appContext.getResources().getConfiguration().mcc;
        return "" + mcc;
    }


    public static String getFilesDirPath() {
        return appContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Counts CONNECTING as well as CONNECTED as Wi-Fi; a missing service, a null NetworkInfo or
     * any exception gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            return false;
        }

        try {
            NetworkInfo inf = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (inf == null) {
                return false;
            }
            State wifiNet = inf.getState();
            if (wifiNet == State.CONNECTED || wifiNet == State.CONNECTING) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Builds the query string appended to the wizard config request.
     */
    public static String buildQueryParams() {
        StringBuilder paramBuilder = new StringBuilder();

        String locale = getLocale();
        if (!TextUtils.isEmpty(locale)) {
            paramBuilder.append("&cmlanguage=").append(locale);
        }

        String accessCode = "-1";
        String mcc = getMcc();
        if (TextUtils.isEmpty(mcc)) {
            mcc = accessCode;
        }
        if (!TextUtils.isEmpty(mcc)) {
            paramBuilder.append("&mcc=").append(mcc);
        }

        String version = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(version)) {
            // The values are appended without URL encoding, so spaces are stripped from free-form
            // fields; e.g. a model "Pixel 7" is sent as "Pixel7".
            version = version.replace(" ", "");
            paramBuilder.append("&sdkversion=").append(version);
        }

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            model = model.replace(" ", "");
            paramBuilder.append("&device=").append(model);
        }

        // networkstate is always present: "wifi" when isWifiConnected is true, otherwise "normal".
        String netState = "normal";
        if (isWifiConnected(appContext)) {
            netState = "wifi";
        }
        paramBuilder.append("&networkstate=").append(netState);

        // Concatenating with "" turns the returned channel id into text whatever its type.
        String channelId = "" + ChannelIdStore.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            channelId = channelId.replace(" ", "");
            paramBuilder.append("&channelid=").append(channelId);
        }

        String packageName;

        // The package sent is a fixed literal, not one read from the context.
        packageName = "com.wellavio.daily";

        if (!TextUtils.isEmpty(packageName)) {
            packageName = packageName.replace(" ", "");
            paramBuilder.append("&pkg=").append(packageName);
        }

        String appVerStr = getAppVersion();
        if (!TextUtils.isEmpty(appVerStr)) {
            appVerStr = appVerStr.replace(" ", "");
            paramBuilder.append("&apkversion=").append(appVerStr);
        }

        String android_id = getAndroidId();
        if (!TextUtils.isEmpty(android_id)) {
            android_id = android_id.replace(" ", "");
            paramBuilder.append("&xaid=").append(android_id);
        }

        String userage = "" + AgeVerifier.getAgeYears();
        if (!TextUtils.isEmpty(userage)) {
            userage = userage.replace(" ", "");
            paramBuilder.append("&userage=").append(userage);
        }


        // Epoch milliseconds from the device clock, so two calls never build quite the same string
        // unless they fall in the same millisecond.
        paramBuilder.append("&currenttime=").append(Long.toString(System.currentTimeMillis()));

        return paramBuilder.toString();

    }

    /**
     * Sends the numeric version code as text, not the version name.
     */
    public static String getAppVersion() {
        int appVersion = CrashFileManager.getVersionCode(appContext);
        return "" + appVersion;
    }

    public static String getAndroidId() {
        return CrashFileManager.getAndroidId(appContext);
    }


}
