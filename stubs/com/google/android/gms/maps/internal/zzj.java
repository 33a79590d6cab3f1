/* Stand-in for Google Maps: the internal map-click callback; maps/p.java forwards it to the app's listener. */
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.LatLng;

public interface zzj {

    void a(LatLng value);

    abstract class zza implements zzj {
    }
}
