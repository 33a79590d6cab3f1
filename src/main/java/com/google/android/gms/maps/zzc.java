/*
 * Converts StreetViewPanoramaOptions to and from a Parcel as id-tagged fields and serves as its
 * Parcelable creator. The writer emits ids 1 through 10 between an opening and a closing c.a call.
 * The reader walks the same section and dispatches each field by id: id 1 is an int, 2 is a
 * panorama camera, 3 a String, 4 a LatLng, 5 an Integer, and 6 through 10 are bytes. It then
 * builds the options from those locals in id order. Both sides must keep these id-to-type pairings
 * in step.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class zzc implements Parcelable.Creator {
   /**
    * Ids 2 and 4 are nested parcelables and receive flags. The String at id 3 and the Integer at
    * id 5 are written without flags.
    */
   static void a(StreetViewPanoramaOptions streetviewpanoramaoptions, Parcel parcel, int flags) {
      int start = c.a(parcel);
      c.a(parcel, 1, streetviewpanoramaoptions.a());
      c.a(parcel, 2, streetviewpanoramaoptions.g(), flags, false);
      c.a(parcel, 3, streetviewpanoramaoptions.j(), false);
      c.a(parcel, 4, streetviewpanoramaoptions.h(), flags, false);
      c.a(parcel, 5, streetviewpanoramaoptions.i(), false);
      c.a(parcel, 6, streetviewpanoramaoptions.b());
      c.a(parcel, 7, streetviewpanoramaoptions.c());
      c.a(parcel, 8, streetviewpanoramaoptions.d());
      c.a(parcel, 9, streetviewpanoramaoptions.e());
      c.a(parcel, 10, streetviewpanoramaoptions.f());
      c.a(parcel, start);
   }

   public StreetViewPanoramaOptions a(Parcel parcel) {
      byte flag10 = 0;
      int end = a_2.b(parcel);
      byte flag9 = 0;
      byte flag8 = 0;
      byte flag7 = 0;
      byte flag6 = 0;
      // field5 is a boxed Integer, so when id 5 is absent it stays null rather than zero, unlike
      // the byte flags.
      Integer field5 = null;
      LatLng latlng = null;
      String s = null;
      StreetViewPanoramaCamera streetviewpanoramacamera = null;
      int field1 = 0;
      // Fields are consumed until the position reaches end, and each is routed by id regardless of
      // where it appears.
      while (parcel.dataPosition() < end) {
         int header = a_2.a(parcel);
         switch (a_2.a(header)) {
         case 1:
            field1 = a_2.g(parcel, header);
            break;
         case 2:
            streetviewpanoramacamera = (StreetViewPanoramaCamera)a_2.a(parcel, header, StreetViewPanoramaCamera.CREATOR);
            break;
         case 3:
            s = a_2.o(parcel, header);
            break;
         case 4:
            latlng = (LatLng)a_2.a(parcel, header, LatLng.CREATOR);
            break;
         case 5:
            field5 = a_2.h(parcel, header);
            break;
         case 6:
            flag6 = a_2.e(parcel, header);
            break;
         case 7:
            flag7 = a_2.e(parcel, header);
            break;
         case 8:
            flag8 = a_2.e(parcel, header);
            break;
         case 9:
            flag9 = a_2.e(parcel, header);
            break;
         case 10:
            flag10 = a_2.e(parcel, header);
            break;
         default:
            // Ids outside 1 through 10 are passed to a_2.b with their header and are not stored.
            a_2.b(parcel, header);
            break;
         }
      }
      // A position that lands anywhere but exactly at end means a read overran the section, so b
      // is thrown with end in its message.
      if (parcel.dataPosition() != end) {
         throw new b((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
      } else {
         return new StreetViewPanoramaOptions(field1, streetviewpanoramacamera, s, latlng, field5, flag6, flag7, flag8, flag9, flag10);
      }
   }

   public StreetViewPanoramaOptions[] a(int i) {
      return new StreetViewPanoramaOptions[i];
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return a(parcel);
   }

   @Override
   public Object[] newArray(int i) {
      return a(i);
   }

}
