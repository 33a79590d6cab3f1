/* Stand-in for Google Maps: a marker's icon. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * For the map stand-in, which finds tapped markers by their icon's size.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
