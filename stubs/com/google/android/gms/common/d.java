/* Stand-in for the Google Play services availability check. The services here are the stand-ins in stubs/. */
package com.google.android.gms.common;

import android.content.Context;

import com.google.android.gms.drive.AppFolder;

import java.io.File;

public final class d {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private d() {
    }

    /**
     * isGooglePlayServicesAvailable: SUCCESS when the Drive stand-in can keep its files in its
     * folder on this machine, else SERVICE_MISSING.
     */
    public static int a(Context context) {
        File folder = AppFolder.getFolder(context);
        return (folder.isDirectory() && folder.canWrite()) ? SUCCESS : SERVICE_MISSING;
    }
}
