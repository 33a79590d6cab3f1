/* Stand-in for Google Play services' fused location: what FusedLocationProviderApi asks of the LocationManager. */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_NO_POWER = 105;

    long interval = 3600000L;
    long fastestInterval = 600000L;
    int numUpdates = Integer.MAX_VALUE;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        // Unlike Play services, a negative value is taken, and fastestInterval keeps its own value
        // instead of becoming interval / 6 when it was never set.
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int count) {
        numUpdates = count;
        return this;
    }

    public LocationRequest setPriority(int value) {
        priority = value;
        return this;
    }
}
