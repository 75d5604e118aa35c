/*
 * Adapts a binder into a TriggerUrisCallback. onTriggerUris writes the list as a typed list into
 * the parcel from f() and passes it to X with code 2.
 */
package app.analytics2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.measurement.internal.zzog;

import java.util.List;

public final class TriggerUrisCallbackProxy extends Y_2 implements TriggerUrisCallback {

  /**
   * Package-private; MeasurementServiceStub creates it for code 31 when the binder has no local
   * TriggerUrisCallback.
   */
  TriggerUrisCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.measurement.internal.ITriggerUrisCallback");
  }

  @Override
  public final void onTriggerUris(List<zzog> list) {
    Parcel parcel = f();
    parcel.writeTypedList(list);
    X(2, parcel);
  }
}
