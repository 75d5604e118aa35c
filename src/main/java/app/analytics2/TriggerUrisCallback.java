/*
 * Binder interface with a single callback that receives a list of zzog trigger entries.
 */
package app.analytics2;

import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzog;

import java.util.List;

/**
 * Callback that receives trigger URIs.
 */
public interface TriggerUrisCallback extends IInterface {
  void onTriggerUris(List<zzog> triggerUris);
}
