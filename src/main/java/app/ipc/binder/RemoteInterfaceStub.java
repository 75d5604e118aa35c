/*
 * Service side of a Binder interface, registered under the given descriptor. Subclasses handle
 * calls by overriding dispatchTransact, which returns false here.
 */
package app.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {

    protected RemoteInterfaceStub(String serviceName) {
        this.attachInterface(this, serviceName);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        // Codes above 0xFFFFFF are system transactions such as the interface query, which Binder
        // handles first. User codes must carry the descriptor token, or enforceInterface throws
        // SecurityException.
        if(code > 16777215) {

            if(super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return dispatchTransact(code, data, reply, flags);
    }
}
