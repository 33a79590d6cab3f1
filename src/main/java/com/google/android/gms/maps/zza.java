/*
 * Converts GoogleMapOptions to and from a Parcel as a run of id-tagged fields and serves as its
 * Parcelable creator. The static writer emits ids 1 through 12 and then 14 between an opening and
 * a closing c.a call. The reader loops over that section, routes each field by its id into a
 * local, and then passes all the locals to the GoogleMapOptions constructor. Writer and reader
 * must agree on each id's type: ids 1 and 4 are ints, id 5 is a CameraPosition, and the rest are
 * bytes.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;
import com.google.android.gms.maps.model.CameraPosition;

public class zza implements Parcelable.Creator {
   /**
    * The value returned by the opening c.a call must be handed back to the closing call after the
    * last field. Flags reach only the nested CameraPosition.
    */
   static void a(GoogleMapOptions googlemapoptions, Parcel parcel, int flags) {
      int start = c.a(parcel);
      c.a(parcel, 1, googlemapoptions.a());
      c.a(parcel, 2, googlemapoptions.b());
      c.a(parcel, 3, googlemapoptions.c());
      c.a(parcel, 4, googlemapoptions.n());
      c.a(parcel, 5, googlemapoptions.o(), flags, false);
      c.a(parcel, 6, googlemapoptions.d());
      c.a(parcel, 7, googlemapoptions.e());
      c.a(parcel, 8, googlemapoptions.f());
      c.a(parcel, 9, googlemapoptions.g());
      c.a(parcel, 10, googlemapoptions.h());
      c.a(parcel, 11, googlemapoptions.i());
      c.a(parcel, 12, googlemapoptions.j());
      // Id 13 is neither written nor read, so id 14 follows id 12 directly.
      c.a(parcel, 14, googlemapoptions.k());
      c.a(parcel, start);
   }

   public GoogleMapOptions a(Parcel parcel) {
      // Every local starts at 0 or null, so a field that never arrives reaches the constructor
      // with that default.
      int field1 = 0;
      int end = a_2.b(parcel);
      int field4 = 0;
      byte flag2 = 0;
      byte flag3 = 0;
      byte flag6 = 0;
      byte flag7 = 0;
      byte flag8 = 0;
      byte flag9 = 0;
      byte flag10 = 0;
      byte flag11 = 0;
      byte flag12 = 0;
      byte flag14 = 0;
      CameraPosition cameraposition = null;
      // Fields are read until the position reaches end. Their order in the parcel does not matter
      // because each one is dispatched by its id.
      while (parcel.dataPosition() < end) {
         int header = a_2.a(parcel);
         switch (a_2.a(header)) {
         case 1:
            field1 = a_2.g(parcel, header);
            break;
         case 2:
            flag2 = a_2.e(parcel, header);
            break;
         case 3:
            flag3 = a_2.e(parcel, header);
            break;
         case 4:
            field4 = a_2.g(parcel, header);
            break;
         case 5:
            cameraposition = (CameraPosition)a_2.a(parcel, header, CameraPosition.CREATOR);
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
         case 11:
            flag11 = a_2.e(parcel, header);
            break;
         case 12:
            flag12 = a_2.e(parcel, header);
            break;
         case 14:
            flag14 = a_2.e(parcel, header);
            break;
         default:
            // An unrecognized id, such as 13, is handed to a_2.b with its header instead of
            // failing the read.
            a_2.b(parcel, header);
            break;
         }
      }
      // If the loop stops anywhere but exactly at end, a field was read past the section, and the
      // parcel is rejected with b, whose message carries end.
      if (parcel.dataPosition() != end) {
         throw new b((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
      } else {
         return new GoogleMapOptions(field1, flag2, flag3, field4, cameraposition, flag6, flag7, flag8, flag9, flag10, flag11, flag12, flag14);
      }
   }

   public GoogleMapOptions[] a(int i) {
      return new GoogleMapOptions[i];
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
