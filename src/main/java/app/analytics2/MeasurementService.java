package app.analytics2;

import android.os.Bundle;
import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzog;
import com.google.android.gms.measurement.internal.zzop;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.measurement.internal.zzpm;

import java.util.List;

/**
 * Measurement service API.
 */
public interface MeasurementService extends IInterface {

  /** Uploads an event for a specific app. */
  void uploadEvent(zzbl event, zzp appInfo);

  /** Stores a {@link zzpm} user property. */
  void storeUserProperty(zzpm userProperty, zzp appInfo);

  /**
   * Receives only the app info, and the stub sends no result value back.
   */
  void setUserIdForApp(zzp appInfo);

  /** Logs an event for the given gmpAppId. */
  void logEventForApp(zzbl event, String gmpAppId, @Nullable String origin);

  /** Adds a conditional user property. */
  void storeConditionalUserProperty(zzag conditionalProperty, zzp appInfo);

  /** Clears a conditional user property. */
  void deleteConditionalProperty(zzag conditionalProperty);

  /** Fetches a list of user properties. */
  @Nullable
  List<zzpm> getUserPropertiesOrigin(zzp appInfo, boolean includeInternal);

  /** Gets the user properties matching the given parameters for a given app. */
  List<zzpm> getUserPropertiesForApp(@Nullable String origin, @Nullable String name, boolean padding, zzp appInfo);

  /**
   * Only origins is non-null here. The parameters are in the order the stub reads them for
   * transaction 15.
   */
  List<zzpm> getUserPropertiesByOrigin(String origins, @Nullable String appInstanceIds, @Nullable String gmpAppIds, boolean padding);

  /** Gets the app instance id for the given app. */
  @Nullable
  String getAppInstanceIdForApp(zzp appInfo);

  void registerEventInterceptor(zzp appInfo, zzae interceptor);

  /** Fetches the payload of an event for the given gmpAppId. */
  @Nullable
  byte[] getEventPayload(zzbl event, String gmpAppId);

  /** Gets the conditional user properties for a given app. */
  List<zzag> getConditionalUserPropertiesForApp(@Nullable String origin, @Nullable String name, zzp appInfo);

  /** Gets the conditional user properties satisfying the given filters. */
  List<zzag> getConditionalUserPropertiesByOrigin(String origins, @Nullable String apps, @Nullable String gmpAppIds);

  /** Registers a callback for trigger URIs. */
  void registerTriggerCallback(zzp appInfo, Bundle extras, TriggerUrisCallback callback);

  /**
   * Like the other app-info-only calls, this returns nothing to the caller.
   */
  void removeCallback(zzp appInfo);

  void deleteAppData(zzp appInfo);

  List<zzog> getSessionData(zzp appInfo, Bundle extras);

  /**
   * The Bundle comes before appInfo here, matching the read order in the stub.
   */
  void setEventParams(Bundle extras, zzp appInfo);

  void beginSession(zzp appInfo);

  /**
   * name and origin may be null; appId has no such annotation.
   */
  void logEventInternal(long timestamp, @Nullable String name, @Nullable String origin, String appId);

  void endSession(zzp appInfo);

  void resetDatabase(zzp appInfo);

  /**
   * uploadCallback is null when the caller sent no binder, and the same is true for the trigger
   * URI callback.
   */
  void uploadBatches(zzp appInfo, zzop batches, ContactsConsumer uploadCallback);

  void setAppMeasurement(zzp appInfo);

  /**
   * The stub writes the returned value straight into the reply after writeNoException.
   */
  zzap getAppInfo(zzp appInfo);
}
