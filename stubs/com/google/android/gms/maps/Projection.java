/* Stand-in for Google Maps: converts between screen pixels of a map view and places, with Web-Mercator maths on the
   camera's centre and zoom (the world is 256 dp wide at zoom 0 and doubles with each zoom level). */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final int width;
    private final int height;
    /** The world's width in pixels at the camera's zoom. */
    private final double worldSize;
    private final double centreX;
    private final double centreY;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        this.centreX = worldX(camera.target);
        this.centreY = worldY(camera.target);
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centreX + point.x - width / 2.0;
        double y = centreY + point.y - height / 2.0;
        double longitude = x / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    /**
     * A place east or west of the centre is taken the short way round the world.
     */
    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location) - centreX;
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = worldY(location) - centreY;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearRight.latitude, farLeft.longitude),
                new LatLng(farLeft.latitude, nearRight.longitude));
        return new VisibleRegion(farLeft, nearRight, bounds);
    }

    private double worldX(LatLng location) {
        return (location.longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(LatLng location) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, location.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
