/*
 * Rebuilds a zzap from a parcel by reading entries up to the bound returned by the first reader
 * call. Only case 1 is kept, as the Bundle, and every other case goes to a separate reader call.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzap;

public final class EventParamsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = SafeParcelReader.w(parcel);
    // Stays null when no case 1 entry appears, and zzap is then built with a null bundle.
    Bundle bundle = null;

    while (parcel.dataPosition() < validate) {
      int read = SafeParcelReader.p(parcel);
      //noinspection ConstantConditions
      switch (SafeParcelReader.k(read)) {
        case 1:
          bundle = SafeParcelReader.a(parcel, read);
          break;
        default:
          SafeParcelReader.v(parcel, read);
          break;
      }
    }
    SafeParcelReader.j(parcel, validate);
    return new zzap(bundle);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzap[size];
  }
}
