/* Stand-in for Google Play services' parcel writer, used by maps/zza.java and maps/zzc.java. Layout (this stand-in's
   own): an object is an int byte count and its fields; a field is an int field number, an int byte count, the value.
   A null value is a field of 0 bytes when asked for, else left out. */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class c {

    private c() {
    }

    /**
     * Begins an object; the returned position is handed to a(Parcel, int) at the end.
     */
    public static int a(Parcel parcel) {
        // Writes a bare zero slot, whereas the Play services writer begins with a marked object
        // header; only a_2 reads this layout.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Ends the object begun at start.
     */
    public static void a(Parcel parcel, int start) {
        end(parcel, start);
    }

    public static void a(Parcel parcel, int id, int value) {
        int start = begin(parcel, id);
        parcel.writeInt(value);
        end(parcel, start);
    }

    public static void a(Parcel parcel, int id, byte value) {
        a(parcel, id, (int) value);
    }

    public static void a(Parcel parcel, int id, Integer value, boolean writeNull) {
        if (value != null) {
            a(parcel, id, value.intValue());
        } else if (writeNull) {
            end(parcel, begin(parcel, id));
        }
    }

    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int start = begin(parcel, id);
        if (value != null) {
            parcel.writeString(value);
        }
        end(parcel, start);
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int start = begin(parcel, id);
        if (value != null) {
            value.writeToParcel(parcel, flags);
        }
        end(parcel, start);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Writes the byte count since start into the int just before start.
     */
    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
