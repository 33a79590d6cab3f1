/* Stand-in for Google Play services: an API a GoogleApiClient stand-in connects to, served here by an Android system service. */
package com.google.android.gms.common.api;

public final class Api {

    /**
     * The system service (Context.getSystemService name) that serves this API on this machine.
     */
    final String serviceName;

    public Api(String serviceName) {
        this.serviceName = serviceName;
    }
}
