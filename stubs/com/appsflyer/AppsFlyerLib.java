/* Stand-in for the AppsFlyer install-attribution SDK (an ad attribution service, not rebuilt here):
   it keeps the developer key and currency the app sets and counts the launches it is told about,
   locally; nothing is sent anywhere. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

    private static String devKey;
    private static String currency;
    private static int launches;

    /** Sets the developer key. */
    public static synchronized void setAppsFlyerKey(String key) {
        devKey = key;
    }

    /** Sets the currency code of reported revenue. */
    public static synchronized void setCurrencyCode(String currencyCode) {
        currency = currencyCode;
    }

    /** Records an app launch (the real SDK would send it for attribution). */
    public static synchronized void sendTracking(Context context) {
        launches++;
        Log.d("AppsFlyerLib", "launch " + launches + " of " + context.getPackageName()
                + " (key set: " + (devKey != null) + ", currency " + currency + "), kept locally");
    }
}
