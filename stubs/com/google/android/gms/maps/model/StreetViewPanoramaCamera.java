/* Stand-in for Google Maps: a street-view camera (zoom, tilt, bearing); only maps/zzc.java uses it. */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StreetViewPanoramaCamera implements Parcelable {

    public static final Parcelable.Creator<StreetViewPanoramaCamera> CREATOR =
            new Parcelable.Creator<StreetViewPanoramaCamera>() {
        @Override
        public StreetViewPanoramaCamera createFromParcel(Parcel parcel) {
            return new StreetViewPanoramaCamera(parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public StreetViewPanoramaCamera[] newArray(int size) {
            return new StreetViewPanoramaCamera[size];
        }
    };

    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(zoom);
        parcel.writeFloat(tilt);
        parcel.writeFloat(bearing);
    }
}
