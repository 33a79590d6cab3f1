/* Stand-in for Google Maps: the part of the world a map view shows (see maps/Projection). */
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    /** The top left corner. */
    public final LatLng farLeft;
    /** The bottom right corner. */
    public final LatLng nearRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng farLeft, LatLng nearRight, LatLngBounds latLngBounds) {
        this.farLeft = farLeft;
        this.nearRight = nearRight;
        this.latLngBounds = latLngBounds;
    }
}
