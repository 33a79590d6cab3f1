/*
 * Sizes floating windows, such as dialogs, to a fraction of the display on large and extra-large
 * screens, and resolves theme attributes to resource ids.
 */
package com.garbenia.moon.lock;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

public class WindowUtils {
    private static final boolean DEBUG = false;
    private static final String TAG = WindowUtils.class.getName();

    private WindowUtils() {}

    public static void applyDialogWindowSize(Dialog dialog) {
        WindowUtils.applyFloatingWindowSize(dialog.getWindow());
    }

    public static void applyFloatingWindowSize(Window window) {
        // Non-floating windows keep their layout.
        if ( !window.isFloating() ) {
            return;
        }

        ScreenSize screenSize = ScreenSize.fromScreenLayout(window.getContext());

        switch (screenSize) {
            case LARGE:
            case XLARGE: {
                DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();

                // A square display counts as landscape. Example on XLARGE, portrait 1600x2560:
                // width 1600*0.7 = 1120 and height 2560*0.5 = 1280. The compound assignments
                // truncate the float product to int.
                boolean portrait = metrics.widthPixels < metrics.heightPixels;

                int ww = metrics.widthPixels;
                int hh = metrics.heightPixels;

                ww *= portrait ? screenSize.portraitWidth : screenSize.landscapeWidth;
                hh *= portrait ? screenSize.portraitHeight : screenSize.landscapeHeight;

                window.setLayout(ww, hh);
            }
            break;
            default:
                break;
        }
    }

    public static int getThemeResId(Context context, int attrId) {
        return resolveThemeResId(context, attrId, 0);
    }

    public static int resolveThemeResId(Context context, int attrId, int defaultResId) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so attribute references are followed. defaultResId is returned only
        // when the theme does not define the attribute.
        return context.getTheme().resolveAttribute(attrId, value, true) ? value.resourceId : defaultResId;
    }
}
