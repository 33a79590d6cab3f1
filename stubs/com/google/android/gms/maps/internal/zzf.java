/* Stand-in for Google Maps: the internal camera-change callback; maps/o.java forwards it to the app's listener. */
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.CameraPosition;

public interface zzf {

    void a(CameraPosition value);

    abstract class zza implements zzf {
    }
}
