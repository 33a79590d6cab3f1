/* Stand-in for Google Maps: told when a SupportMapFragment stand-in's map exists. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
