/* Stand-in for Google Maps: street-view options as the parcel creator maps/zzc.java writes and reads them (fields by
   number: 1 an int, 2 the camera, 3 a string, 4 a place, 5 an optional int, 6 to 10 flags). Nothing else uses them. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaOptions {

    private final int field1;
    private final StreetViewPanoramaCamera camera;
    private final String field3;
    private final LatLng position;
    private final Integer field5;
    /** Flags 6 to 10. */
    private final byte[] flags;

    StreetViewPanoramaOptions(int field1, StreetViewPanoramaCamera camera, String field3, LatLng position,
            Integer field5, byte flag6, byte flag7, byte flag8, byte flag9, byte flag10) {
        this.field1 = field1;
        this.camera = camera;
        this.field3 = field3;
        this.position = position;
        this.field5 = field5;
        this.flags = new byte[]{flag6, flag7, flag8, flag9, flag10};
    }

    int a() {
        return field1;
    }

    StreetViewPanoramaCamera g() {
        return camera;
    }

    String j() {
        return field3;
    }

    LatLng h() {
        return position;
    }

    Integer i() {
        return field5;
    }

    byte b() {
        return flags[0];
    }

    byte c() {
        return flags[1];
    }

    byte d() {
        return flags[2];
    }

    byte e() {
        return flags[3];
    }

    byte f() {
        return flags[4];
    }
}
