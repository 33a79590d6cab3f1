/* Stand-in for Google Play services: the error a parcel reader throws when a parcel does not hold what it says. */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b extends RuntimeException {

    public b(String message, Parcel parcel) {
        super(message + " (parcel of " + parcel.dataSize() + " bytes)");
    }
}
