/*
 * Written by hand in the form that the aidl tool generates from this interface (the build has no AIDL
 * compiler):
 *
 * package common;
 * parcelable com.dorvitro.common.account.main.SharingAccount;
 * interface SharingAccountInterface {
 *     List<SharingAccount> getAccounts();
 *     void addAccount(in SharingAccount account);
 *     void removeAccount(String ns, String domain);
 * }
 */
package common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvitro.common.account.main.SharingAccount;

import java.util.List;

/**
 * The shared-accounts service's remote interface (SharingAccountService), bound by sibling apps.
 */
public interface SharingAccountInterface extends IInterface {

    /**
     * Through the proxy the list arrives as a new list built from the reply; a local call returns
     * whatever the implementation gives.
     */
    List<SharingAccount> getAccounts() throws RemoteException;

    /**
     * A null account is allowed: it travels as a 0 marker and reaches the implementation as null.
     */
    void addAccount(SharingAccount account) throws RemoteException;

    /**
     * The two strings travel in order, ns first.
     */
    void removeAccount(String ns, String domain) throws RemoteException;

    /**
     * Service side: a subclass implements the three methods, and onTransact turns incoming
     * transactions into calls on them.
     */
    abstract class Stub extends Binder implements SharingAccountInterface {
        /**
         * Both sides must use the same descriptor: enforceInterface compares it with the token the
         * proxy wrote and throws SecurityException on a mismatch.
         */
        private static final String DESCRIPTOR = "common.SharingAccountInterface";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; a client and service that
         * number them differently would run the wrong method.
         */
        static final int TRANSACTION_getAccounts = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addAccount = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_removeAccount = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * attachInterface registers this object under the descriptor, which is what lets
         * queryLocalInterface find it in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder is in this process, otherwise a proxy that calls it
         * through transactions.
         */
        public static SharingAccountInterface asInterface(IBinder obj) {
            // A null binder gives a null interface, not a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Within the process, calls go straight to the object with no parceling.
            if (iin instanceof SharingAccountInterface) {
                return (SharingAccountInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the platform's descriptor query, the one code handled without
                    // enforceInterface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getAccounts: {
                    // Checks the caller's token before reading anything else from the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    List<SharingAccount> result = this.getAccounts();
                    // The header must come before the result, because the proxy's readException
                    // reads it first.
                    reply.writeNoException();
                    // Writes the size, then each element; a null list is written as -1, which
                    // createTypedArrayList reads back as null.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_addAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the marker the proxy wrote; 1 means an account follows, 0 means null.
                    SharingAccount account = data.readInt() != 0 ? SharingAccount.CREATOR.createFromParcel(data) : null;
                    this.addAccount(account);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the proxy wrote them: ns, then domain.
                    String ns = data.readString();
                    String domain = data.readString();
                    this.removeAccount(ns, domain);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, used when the service runs in another process: each method writes its
         * arguments, transacts with flag 0, so the call blocks for the reply, and reads the
         * result.
         */
        private static class Proxy implements SharingAccountInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so identity checks compare the
                // underlying service.
                return remote;
            }

            @Override
            public List<SharingAccount> getAccounts() throws RemoteException {
                // Parcels come from the platform pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAccounts, data, reply, 0);
                    // Rethrows here any exception the service wrote in place of writeNoException.
                    reply.readException();
                    return reply.createTypedArrayList(SharingAccount.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addAccount(SharingAccount account) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The int marker lets the service tell a null account from a present one.
                    if (account != null) {
                        data.writeInt(1);
                        account.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_addAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeAccount(String ns, String domain) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ns);
                    data.writeString(domain);
                    remote.transact(TRANSACTION_removeAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
