package com.garbenia.moon.utils;

import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

/**
 * Helpers for display metrics, views, the SIM country code and bit masks.
 */
public class DeviceUtils {
    /**
     * Gets display scaledDensity
     *
     * @param context - current Context
     * @return scaled density of the display
     */
    public static float getScaledDensity(Context context) {
        return context
                .getResources()
                .getDisplayMetrics().scaledDensity;
    }

    /**
     * Transform a dp to pixel according to the current device density
     *
     * @param context - current Context
     * @param dp      - dp to translate
     * @return pixel representation of dp
     */
    public static int dpToPx(Context context, float dp) {
        // Truncates toward zero, e.g. 10.5dp at density 1.5 is 15.75, giving 15. This uses
        // density, not scaledDensity, so font scale has no effect.
        final float density = context.getResources().getDisplayMetrics().density;

        return (int) (dp * density);
    }

    /**
     * Transform a pixel to a dp according to the current device density
     *
     * @param context - current Context
     * @param px      - pixel to translate
     * @return dp representation of px
     */
    public static int pxToDp(Context context, float px) {
        final float density = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds positive values to nearest, e.g. 45px at density 2 gives 22.5 + 0.5,
        // which is 23. dpToPx truncates instead.
        return (int) (px / density + 0.5f);
    }

    /**
     * Converts a base64 string to URL safe string
     * @param str Base64 string of data
     * @return URL safe base64 string
     */
    public static String encodeUrlSafe(String str) {
        // No replacement target is a Base64 character, so the order of the replacements does not
        // matter. decodeUrlSafe reverses this only for input that had no _, % or *.
        return str.replace("+", "_").replace("=", "%").replace("/", "*");
    }

    /**
     * Converts from URL safe base64 string to normal base64 string
     * @param str URL safe base64 string
     * @return Base64 string
     */
    public static String decodeUrlSafe(String str) {
        return str.replace("_", "+").replace("%", "=").replace("*", "/");
    }

    /**
     * Finds view given layout & saves it in tag cache
     * @param layout View whose tag holds the cache
     * @param viewId Id of the view to find
     * @return The found view
     */
    public static View findCachedView(View layout, int viewId) {
        // The tag must be null or a SparseArray set here; any other tag object throws
        // ClassCastException. An id that is not found caches null, so it is searched again on
        // every call.
        SparseArray<View> cache = (SparseArray<View>) layout.getTag();
        if (cache == null) {
            cache = new SparseArray<View>();
            layout.setTag(cache);
        }
        View view = cache.get(viewId);
        if (view == null) {
            view = layout.findViewById(viewId);
            cache.put(viewId, view);
        }
        return view;
    }

    /**
     * Measures view without width constraint and with the largest possible height limit
     * @param view Get height of this view
     * @return View height
     */
    public static int measureHeight(View view) {
        // Overwrites the view's current measured size.
        measureView(view);
        return view.getMeasuredHeight();
    }

    /**
     * Measures view without width constraint and with the largest possible height limit
     * @param view Get width of this view
     * @return View width
     */
    public static int measureWidth(View view) {
        measureView(view);
        return view.getMeasuredWidth();
    }

    /**
     * Measures view without width constraint and with the largest possible height limit
     * @param view View to measure
     */
    public static void measureView(View view) {
        // Width is unconstrained and height has a very large AT_MOST bound, so the view reports
        // its wrap-content size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
    }

    /**
     * Returns first word in string parameter
     * @param str String to return first word from
     * @return First word in given String
     */
    public static String firstWord(String str) {
        // Splits on single spaces only. A leading space yields "", "" returns "", and a string of
        // only spaces yields an empty array, so [0] throws.
        return str.split(" ")[0];
    }

    /**
     * Gets screen width
     *
     * @param context - context to get the window service from
     * @return Screen width
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    /**
     * Reads the mobile country code from the SIM operator.
     * @param context
     * @return mcc - mobile country code, or null if unavailable
     */
    public static String getMobileCountryCode(Context context)
    {
        if (context == null) {
            return null;
        }

        // The SIM operator string starts with the three-digit country code. The result is null for
        // a null context or an operator shorter than three characters, such as "" with no SIM.
        String mcc = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tm.getSimOperator();
        if (networkOperator != null && networkOperator.length() >= 3) {
            mcc = networkOperator.substring(0, 3);
        }
        return mcc;
    }

    /**
     * Maps the SIM's mobile country code to a carrier type:
     * 2 for codes 310, 311 and 316, 1 for code 460, otherwise 0.
     * @param context
     */
    public static int getCarrierType(Context context)
    {

        // Holds the country code, not the full operator. Integer.valueOf throws
        // NumberFormatException if those three characters are not digits.
        final String networkOperator = getMobileCountryCode(context);
        if (!TextUtils.isEmpty(networkOperator)) {
            switch(Integer.valueOf(networkOperator)){
                case 310:
                case 311:
                case 316:
                    return 2;
                case 460:
                    return 1;
            }
        }
        return 0;
    }

    /**
     * Returns true, if specific bit is set in an integer
     * @param mask Integer-mask to check
     * @param position Bit to check for
     * @return True if bit {@code position} in {@code mask} is set
     */
    public static boolean isBitSet(int mask, int position) {
        // Java masks the shift count to 0..31, so position 32 tests bit 0 and -1 tests bit 31.
        return ((1<<position)&mask) != 0;
    }

    /**
     * Counts set bits in a integer mask
     * @param mask Number to check for set bits
     * @return Checks how many bits are set in an integer
     */
    public static int countBits(int mask) {
        int count = 0;
        // All 32 bits are checked, including the sign bit, so -1 gives 32.
        for (int i = 0; i != 32; ++i) {
            if ((mask & (1 << i)) != 0) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Gets Application Version Name
     * @param context
     * @return Version name, or null if it cannot be read
     */
    public static String getAppVersionName(Context context) {
        // Any failure, not only a missing package, gives null.
        ComponentName comp = new ComponentName(context, context.getClass());
        try {
            return context.getPackageManager().getPackageInfo(
                    comp.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
