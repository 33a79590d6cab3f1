/*
 * Forwards to DeviceUtils, with the object from BloodMagicApplication.getInstance() as the
 * Context, so callers need no Context of their own.
 */
package com.keniu.security.util;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.utils.DeviceUtils;

/**
 * DeviceUtils' display helpers for callers without a Context; they use the application's.
 */
public class DimensionUtils {

    public static int dpToPx(float dp) {
        return DeviceUtils.dpToPx(BloodMagicApplication.getInstance(), dp);
    }

    public static int getScreenWidth() {
        return DeviceUtils.getScreenWidth(BloodMagicApplication.getInstance());
    }
}
