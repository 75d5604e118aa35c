/*
 * Binder interface whose Stub resolves an IBinder to an ObjectWrapper. A null binder yields null.
 * A local object found under the descriptor string is returned directly when it implements
 * ObjectWrapper. Any other binder is wrapped in ObjectWrapperProxy, so the constructor and the
 * lookup must use identical descriptors.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import app.ipc.binder.RemoteInterfaceStub;

public interface ObjectWrapper extends IInterface {

    public static abstract class Stub extends RemoteInterfaceStub
            implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @NonNull
        public static ObjectWrapper asInterface(@NonNull IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof ObjectWrapper) return (ObjectWrapper) local;
            return new ObjectWrapperProxy(binder);
        }
    }
}
