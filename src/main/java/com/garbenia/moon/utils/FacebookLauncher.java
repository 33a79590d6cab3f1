package com.garbenia.moon.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class FacebookLauncher {
    public static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/pages/SampleApp/100000000000000";

    private static void openFacebookUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

        List<ResolveInfo> list =
                context.getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            startActivitySafely(context, intent);
        } else {
            Intent facebookWebIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE_URL));
            List<ResolveInfo> webList =
                    context.getPackageManager().queryIntentActivities(facebookWebIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            // If neither URI resolves, nothing is launched and no error is reported.
            if (webList != null && webList.size() > 0) {
                startActivitySafely(context, facebookWebIntent);
            }
        }
    }

    public static void openFacebookPage(Context context) {
        openFacebookUri(context, "fb://page/100000000000000");
    }

    /**
     * Returns false when no activity takes the intent or the launch is denied; any other exception
     * propagates.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
    }
}
