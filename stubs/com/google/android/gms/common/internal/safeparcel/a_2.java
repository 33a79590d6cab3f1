/* Stand-in for Google Play services' parcel reader, used by maps/zza.java and maps/zzc.java; it reads the layout
   that c writes. A field header is its field number; each read takes the field's byte count first. */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {

    private a_2() {
    }

    /**
     * Reads an object's byte count and returns the position where the object ends.
     */
    public static int b(Parcel parcel) {
        // Checks no object header and never throws b, unlike the Play services reader.
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    /**
     * Reads a field header.
     */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * The field number of a header.
     */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    /**
     * Skips the field.
     */
    public static void b(Parcel parcel, int header) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int g(Parcel parcel, int header) {
        // Ignores the byte count; the Play services reader throws when it is not 4.
        parcel.readInt();
        return parcel.readInt();
    }

    public static byte e(Parcel parcel, int header) {
        return (byte) g(parcel, header);
    }

    /**
     * Null for a field of 0 bytes.
     */
    public static Integer h(Parcel parcel, int header) {
        int size = parcel.readInt();
        return size == 0 ? null : Integer.valueOf(parcel.readInt());
    }

    /**
     * Null for a field of 0 bytes.
     */
    public static String o(Parcel parcel, int header) {
        int size = parcel.readInt();
        return size == 0 ? null : parcel.readString();
    }

    /**
     * Null for a field of 0 bytes; reading goes on after the field whatever the creator read.
     */
    public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = parcel.readInt();
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
