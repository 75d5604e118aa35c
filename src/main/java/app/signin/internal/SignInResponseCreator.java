/*
 * Parcelable creator that builds a zag from a parcel by looping over fields while the position is
 * before end. fieldId 1 sets the string list and fieldId 2 sets the string; any other id is passed
 * with its header to SafeParcelReader.v. Fields missing from the parcel stay null in the
 * constructed object.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zag[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.w(parcel);
        ArrayList<String> arrayList = null;
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.p(parcel);
            int fieldId = SafeParcelReader.k(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.v(parcel, header);
                } else {
                    value = SafeParcelReader.f(parcel, header);
                }
            } else {
                arrayList = SafeParcelReader.g(parcel, header);
            }
        }
        SafeParcelReader.j(parcel, end);
        // A field repeated in the parcel overwrites the earlier value, so the last occurrence
        // wins.
        return new zag(arrayList, value);
    }
}
