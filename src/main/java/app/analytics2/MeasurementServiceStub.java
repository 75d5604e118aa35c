/*
 * Receives binder transactions and turns each known transaction code into one call on the abstract
 * MeasurementService methods, which subclasses implement. For each code, the arguments are read
 * from the data parcel in a fixed order that must match the order the sender wrote them. The
 * service method then runs, and the reply gets a no-exception header followed by any return value.
 * Codes 29 and 31 also read a strong binder and adapt it into a callback object before
 * dispatching.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.a0_2;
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
 * Binder stub that reads incoming measurement service calls by transaction code and dispatches
 * them to the {@link MeasurementService} methods.
 */
public abstract class MeasurementServiceStub extends a0_2 implements MeasurementService {
  /**
   * Takes no arguments; every stub hands the superclass the same fixed measurement service
   * interface name, which differs from the two callback names queried in codes 29 and 31.
   */
  public MeasurementServiceStub() {
    super("com.google.android.gms.measurement.internal.IMeasurementService");
  }

  /**
   * Returns true once a listed code has been fully handled. It returns false for any code with no
   * case here, such as 3, 8, 22, 23 or 28. Each case reads only its own arguments, so the parcel
   * layout is defined separately for each code.
   */
  @Override
  protected final boolean f(int code, Parcel data, Parcel reply, int flags) {
    // Both callbacks stay null unless code 29 or 31 receives a non-null binder; otherwise the
    // service method is called with a null callback.
    ContactsConsumer uploadBatchesCallbackApi = null;
    TriggerUrisCallback helper = null;
    switch (code) {
      case 1: {
        // The event is read before the app info; swapping the two reads would misparse a parcel
        // written in the caller's order.
        zzbl event = Z_2.a(data, zzbl.CREATOR);
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        uploadEvent(event, appInfo);
        // The no-exception header must go in before any result so the caller can read its status
        // first; codes with no return value write only this header.
        reply.writeNoException();
        return true;
      }
      case 2: {
        zzpm userProperty = Z_2.a(data, zzpm.CREATOR);
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        storeUserProperty(userProperty, appInfo);
        reply.writeNoException();
        return true;
      }
      case 4: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        setUserIdForApp(appInfo);
        reply.writeNoException();
        return true;
      }
      case 5: {
        zzbl event = Z_2.a(data, zzbl.CREATOR);
        // gmpAppId and origin are read as plain strings, and either may be null; origin is
        // declared nullable on logEventForApp.
        String gmpAppId = data.readString();
        String origin = data.readString();
        Z_2.f(data);
        logEventForApp(event, gmpAppId, origin);
        reply.writeNoException();
        return true;
      }
      case 6: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        beginSession(appInfo);
        reply.writeNoException();
        return true;
      }
      case 7: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        // The boolean follows the app info, in the same order as the parameters of
        // getUserPropertiesOrigin.
        boolean includeInternal = Z_2.h(data);
        Z_2.f(data);
        List<zzpm> userProperties = getUserPropertiesOrigin(appInfo, includeInternal);
        reply.writeNoException();
        // getUserPropertiesOrigin may return null; Parcel.writeTypedList writes a null list as a
        // -1 length, which the caller reads back as null.
        reply.writeTypedList(userProperties);
        return true;
      }
      case 9: {
        zzbl event = Z_2.a(data, zzbl.CREATOR);
        String gmpAppId = data.readString();
        Z_2.f(data);
        byte[] eventPayload = getEventPayload(event, gmpAppId);
        reply.writeNoException();
        // A null payload is written as a null array (length -1), so the caller can tell it apart
        // from an empty one (length 0).
        reply.writeByteArray(eventPayload);
        return true;
      }
      case 10: {
        // This code starts with a long rather than a parcelable; the three strings follow in the
        // order name, origin, appId.
        long timestamp = data.readLong();
        String name = data.readString();
        String origin = data.readString();
        String appId = data.readString();
        Z_2.f(data);
        logEventInternal(timestamp, name, origin, appId);
        reply.writeNoException();
        return true;
      }
      case 11: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        String appInstanceIdForApp = getAppInstanceIdForApp(appInfo);
        reply.writeNoException();
        reply.writeString(appInstanceIdForApp);
        return true;
      }
      case 12: {
        zzag conditionalProperty = Z_2.a(data, zzag.CREATOR);
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        storeConditionalUserProperty(conditionalProperty, appInfo);
        reply.writeNoException();
        return true;
      }
      case 13: {
        zzag conditionalProperty = Z_2.a(data, zzag.CREATOR);
        Z_2.f(data);
        deleteConditionalProperty(conditionalProperty);
        reply.writeNoException();
        return true;
      }
      case 14: {
        String origin = data.readString();
        String name = data.readString();
        // The boolean sits between the two strings and the app info; its position in the parcel,
        // not its name, decides which value is read.
        boolean padding = Z_2.h(data);
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        List<zzpm> userProperties = getUserPropertiesForApp(origin, name, padding, appInfo);
        reply.writeNoException();
        reply.writeTypedList(userProperties);
        return true;
      }
      case 15: {
        String origins = data.readString();
        String appInstanceIds = data.readString();
        String gmpAppIds = data.readString();
        boolean padding = Z_2.h(data);
        Z_2.f(data);
        List<zzpm> userProperties = getUserPropertiesByOrigin(origins, appInstanceIds, gmpAppIds, padding);
        reply.writeNoException();
        reply.writeTypedList(userProperties);
        return true;
      }
      case 16: {
        String origin = data.readString();
        String name = data.readString();
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        List<zzag> conditionalProperties = getConditionalUserPropertiesForApp(origin, name, appInfo);
        reply.writeNoException();
        reply.writeTypedList(conditionalProperties);
        return true;
      }
      case 17: {
        String origins = data.readString();
        String apps = data.readString();
        String gmpAppIds = data.readString();
        Z_2.f(data);
        List<zzag> conditionalUserPropertiesByOrigin =
            getConditionalUserPropertiesByOrigin(origins, apps, gmpAppIds);
        reply.writeNoException();
        reply.writeTypedList(conditionalUserPropertiesByOrigin);
        return true;
      }
      case 18: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        deleteAppData(appInfo);
        reply.writeNoException();
        return true;
      }
      case 19: {
        // For code 19 the Bundle comes before the app info, but code 24 reads them the other way
        // round, so each code's read order must be kept as written.
        Bundle extras = Z_2.a(data, Bundle.CREATOR);
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        setEventParams(extras, appInfo);
        reply.writeNoException();
        return true;
      }
      case 20: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        removeCallback(appInfo);
        reply.writeNoException();
        return true;
      }
      case 21: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        zzap result = getAppInfo(appInfo);
        reply.writeNoException();
        // Unlike the codes that return lists, this single zzap result goes out through Z_2.g
        // instead of writeTypedList.
        Z_2.g(reply, result);
        return true;
      }
      case 24: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Bundle extras = Z_2.a(data, Bundle.CREATOR);
        Z_2.f(data);
        List<zzog> sessionData = getSessionData(appInfo, extras);
        reply.writeNoException();
        reply.writeTypedList(sessionData);
        return true;
      }
      case 25: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        endSession(appInfo);
        reply.writeNoException();
        return true;
      }
      case 26: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        resetDatabase(appInfo);
        reply.writeNoException();
        return true;
      }
      case 27: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Z_2.f(data);
        setAppMeasurement(appInfo);
        reply.writeNoException();
        return true;
      }
      case 29: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        zzop batches = Z_2.a(data, zzop.CREATOR);
        // The callback arrives as a strong binder after the two parcelables; a null binder leaves
        // the callback null.
        IBinder binder = data.readStrongBinder();
        if (binder != null) {
          // queryLocalInterface gives back the object itself when it lives in this process under
          // that name, so no proxy is needed; otherwise the instanceof check fails and the binder
          // is wrapped in ContactsConsumerProxy.
          IInterface localInterface =
              binder.queryLocalInterface("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
          if (localInterface instanceof ContactsConsumer) {
            uploadBatchesCallbackApi = (ContactsConsumer) localInterface;
          } else {
            uploadBatchesCallbackApi = new ContactsConsumerProxy(binder);
          }
        }
        Z_2.f(data);
        uploadBatches(appInfo, batches, uploadBatchesCallbackApi);
        reply.writeNoException();
        return true;
      }
      case 30: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        zzae interceptor = Z_2.a(data, zzae.CREATOR);
        Z_2.f(data);
        registerEventInterceptor(appInfo, interceptor);
        reply.writeNoException();
        return true;
      }
      case 31: {
        zzp appInfo = Z_2.a(data, zzp.CREATOR);
        Bundle extras = Z_2.a(data, Bundle.CREATOR);
        IBinder binder = data.readStrongBinder();
        if (binder != null) {
          IInterface localInterface =
              binder.queryLocalInterface(
                  "com.google.android.gms.measurement.internal.ITriggerUrisCallback");
          if (localInterface instanceof TriggerUrisCallback) {
            helper = (TriggerUrisCallback) localInterface;
          } else {
            // A binder with no local TriggerUrisCallback is wrapped in a TriggerUrisCallbackProxy
            // built on that binder.
            helper = new TriggerUrisCallbackProxy(binder);
          }
        }
        Z_2.f(data);
        registerTriggerCallback(appInfo, extras, helper);
        reply.writeNoException();
        return true;
      }
      default:
        return false;
    }
  }
}
