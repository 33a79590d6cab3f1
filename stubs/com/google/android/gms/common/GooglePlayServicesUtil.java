/* Stand-in for the Google Play services availability check. The services here are the stand-ins in stubs/. */
package com.google.android.gms.common;

import android.content.Context;

import com.google.android.gms.drive.AppFolder;

import java.io.File;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * ConnectionResult.SUCCESS when the Drive stand-in can keep its files in its folder on this
     * machine, else ConnectionResult.SERVICE_MISSING.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        // Unlike the real check, creates the folder as a side effect.
        File folder = AppFolder.getFolder(context);
        return (folder.isDirectory() && folder.canWrite()) ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
