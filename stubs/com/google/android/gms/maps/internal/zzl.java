/* Stand-in for Google Maps: the internal map-long-click callback; maps/q.java forwards it to the app's listener. */
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.LatLng;

public interface zzl {

    void a(LatLng value);

    abstract class zza implements zzl {
    }
}
