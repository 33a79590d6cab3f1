/* Stand-in for Google Maps: where a map's camera looks (its centre) and its zoom level. */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraPosition implements Parcelable {

    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel parcel) {
            return new CameraPosition(LatLng.CREATOR.createFromParcel(parcel), parcel.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds only target and zoom in plain order, not the safe-parcel layout with
        // tilt and bearing that Google Maps writes.
        target.writeToParcel(parcel, flags);
        parcel.writeFloat(zoom);
    }
}
