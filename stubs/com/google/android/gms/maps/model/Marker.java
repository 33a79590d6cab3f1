/* Stand-in for Google Maps: a marker on a map stand-in, which keeps its options (see maps/GoogleMap). */
package com.google.android.gms.maps.model;

import java.util.Map;

public final class Marker {

    private final Map<Marker, MarkerOptions> owner;

    /**
     * Made by the map, which keeps the marker in owner until it is removed.
     */
    public Marker(Map<Marker, MarkerOptions> owner) {
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
