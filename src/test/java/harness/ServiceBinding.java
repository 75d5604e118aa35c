/*
 * Lets a Robolectric test reach one of the app's services only through a binder, as a client in
 * another process would. serve finds the single service the manifest declares for the intent,
 * creates it, wraps the binder from its onBind in Remote and registers that wrapper with the
 * shadow application for intents equal to the given one. Because Remote attaches no local
 * interface, an AIDL asInterface on it builds a proxy, and each call is written into Parcels and
 * handed to the service binder's transact. serve has to run before the code under test calls
 * bindService with that intent.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test scaffolding: binds one of the app's services the way Android does for a client in another process, which
 * Robolectric does not (its bindService connects nothing of the app's own). {@link #serve} resolves the service
 * that the manifest declares for the intent, creates it and takes its {@code onBind} binder; a later
 * {@code bindService} with an equal intent connects to that binder as seen from another process: calls are
 * parcelled and go through its {@code onTransact}, never to the object itself.
 */
public final class ServiceBinding {
    private ServiceBinding() {
    }

    /** Makes bindService(intent) reach the manifest's service; returns the binder another process sees. */
    public static IBinder serve(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        // No match or several matches are refused, because the registration below must name
        // exactly one component; an intent that the manifest does not declare fails here, not
        // later at bind time.
        if (services.size() != 1) throw new AssertionError("one service expected for " + intent + ": " + services);
        ComponentName component = new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        // The service only goes through create; it is not started, bound or destroyed by the
        // controller, so onBind is called directly below with the same intent.
        Service service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent)
                .create().get();
        IBinder remote = new Remote(service.onBind(intent));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, remote);
        return remote;
    }

    /** A binder of another process: no local interface, each call a transaction that reaches the service's binder. */
    private static final class Remote extends Binder {
        private final IBinder target;

        Remote(IBinder target) {
            this.target = target;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The caller's data and reply parcels are passed on unchanged, so the service binder's
            // own onTransact unpacks them as for a cross-process call, and its return value tells
            // whether the code was handled.
            return target.transact(code, data, reply, flags);
        }
    }
}
