/* Stand-in for Google Maps: map options as the parcel creator maps/zza.java writes and reads them (fields by number;
   1 and 4 are ints, 5 the camera, the others flags). Nothing else uses them. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {

    private final int field1;
    private final byte flag2;
    private final byte flag3;
    private final int field4;
    private final CameraPosition camera;
    /** Flags 6 to 12, then 14. */
    private final byte[] flags;

    GoogleMapOptions(int field1, byte flag2, byte flag3, int field4, CameraPosition camera, byte flag6, byte flag7,
            byte flag8, byte flag9, byte flag10, byte flag11, byte flag12, byte flag14) {
        this.field1 = field1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.field4 = field4;
        this.camera = camera;
        this.flags = new byte[]{flag6, flag7, flag8, flag9, flag10, flag11, flag12, flag14};
    }

    int a() {
        return field1;
    }

    byte b() {
        return flag2;
    }

    byte c() {
        return flag3;
    }

    int n() {
        return field4;
    }

    CameraPosition o() {
        return camera;
    }

    byte d() {
        return flags[0];
    }

    byte e() {
        return flags[1];
    }

    byte f() {
        return flags[2];
    }

    byte g() {
        return flags[3];
    }

    byte h() {
        return flags[4];
    }

    byte i() {
        return flags[5];
    }

    byte j() {
        return flags[6];
    }

    byte k() {
        return flags[7];
    }
}
