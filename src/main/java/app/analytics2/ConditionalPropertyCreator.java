/*
 * Rebuilds a zzbl from a parcel. The loop reads entries until the data position reaches the bound
 * returned by the first reader call, and switches on the case number taken from each entry's
 * header: 2 and 4 fill the name and origin strings, 3 fills the zzbg params, and 5 fills the long.
 * Any other number goes to a separate reader call, and the loop moves on.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbl;

public final class ConditionalPropertyCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = SafeParcelReader.w(parcel);
    String name = null;
    zzbg params = null;
    String origin = null;
    // A field with no entry in the parcel keeps its default here, so the zzbl can be built with
    // null strings, null params or a zero long.
    long longValue = 0;

    while (parcel.dataPosition() < validate) {
      int read = SafeParcelReader.p(parcel);
      //noinspection ConstantConditions
      switch (SafeParcelReader.k(read)) {
        case 2:
          name = SafeParcelReader.f(parcel, read);
          break;
        case 3:
          params = SafeParcelReader.e(parcel, read, zzbg.CREATOR);
          break;
        case 4:
          origin = SafeParcelReader.f(parcel, read);
          break;
        case 5:
          longValue = SafeParcelReader.s(parcel, read);
          break;
        default:
          SafeParcelReader.v(parcel, read);
          break;
      }
    }
    SafeParcelReader.j(parcel, validate);
    return new zzbl(name, params, origin, longValue);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the requested size in which every slot is null.
    return new zzbl[size];
  }
}
