package com.garbenia.moon.utils;

import com.google.android.gms.maps.model.LatLng;

public class DistanceUtils {
    /**
     * Great-circle distance in meters, using the spherical law of cosines.
     */
    public static double distanceBetween(LatLng myLoc, LatLng friendLoc) {
        // Radius in kilometres, and the result is scaled by 1000 to metres. One degree of latitude
        // comes to about 111195 m.
        final double radius = 6371;

        // Converts degrees to radians (π/180).
        double myLat = myLoc.latitude * 0.017453292519943295;
        double friendLat = friendLoc.latitude * 0.017453292519943295;

        double myLng = myLoc.longitude * 0.017453292519943295;
        double friendLng = friendLoc.longitude * 0.017453292519943295;

        // Rounding can take the cosine just past 1 for the same point, where acos gives NaN.
        return (Math.acos(Math.min(1.0,
                Math.sin(myLat) * Math.sin(friendLat) +
                        Math.cos(myLat) * Math.cos(friendLat) * Math.cos(friendLng - myLng))) * radius) * 1000;
    }
}
