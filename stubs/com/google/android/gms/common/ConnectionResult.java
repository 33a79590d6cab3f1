/* Stand-in for Google Play services: why a GoogleApiClient stand-in could not connect (see common/api/GoogleApiClient),
   and the codes of the availability check (see GooglePlayServicesUtil). */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
