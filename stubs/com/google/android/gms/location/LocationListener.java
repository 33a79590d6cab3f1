/* Stand-in for Google Play services' fused location: receives the fixes that FusedLocationProviderApi forwards. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
