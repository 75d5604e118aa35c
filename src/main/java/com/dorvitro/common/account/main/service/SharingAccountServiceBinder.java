/*
 * Binds a fragment to the account sharing service while the fragment is started, and wraps the
 * remote calls with null and RemoteException handling. The constructor registers on the fragment's
 * lifecycle: ON_START binds to the service in the package named by a string resource, ON_STOP
 * unbinds, and ON_DESTROY removes the observer. The connection callback fills the service field
 * and notifies the fragment when it implements ConnectionListener. Until then each call does
 * nothing or returns an empty list.
 */
package com.dorvitro.common.account.main.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorvitro.common.account.main.SharingAccount;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.Collections;
import java.util.List;

import common.AccountServiceResources;

import common.SharingAccountInterface;

public class SharingAccountServiceBinder implements LifecycleEventObserver {

    private final Fragment fragment;
    @Nullable
    private final ConnectionListener listener;

    @Nullable
    SharingAccountInterface service;

    /**
     * If the fragment is already started when this is constructed, addObserver replays ON_CREATE
     * and ON_START, so binding begins right away.
     */
    public SharingAccountServiceBinder(Fragment fragment) {
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
        if (fragment instanceof ConnectionListener) {
            listener = (ConnectionListener) fragment;
        } else {
            listener = null;
        }
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            service = SharingAccountInterface.Stub.asInterface(iBinder);
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service connection is lost, so later calls fall back to their
            // not-connected path.
            service = null;
        }
    };

    public List<SharingAccount> getAccounts() {
        try {
            // Collections.emptyList is immutable, so callers must not modify the result on the
            // not-connected or failure path.
            return service != null ? service.getAccounts() : Collections.emptyList();
        } catch (RemoteException e) {
            BaseLog.i(e);
        }
        return Collections.emptyList();
    }

    public void addAccount(SharingAccount account) {
        if (service == null) {
            return;
        }
        try {
            service.addAccount(account);
        } catch (RemoteException e) {
            BaseLog.i(e);
        }
    }

    public void addAccounts(List<SharingAccount> accounts) {
        if (service == null) {
            return;
        }

        // One remote call is made per account; a RemoteException ends the loop, leaving earlier
        // accounts added and later ones skipped.
        try {
            for (SharingAccount account : accounts) {
                service.addAccount(account);
            }
        } catch (RemoteException e) {
            BaseLog.i(e);
        }
    }

    public void removeAccount(String ns, String domain) {
        if (service == null) {
            return;
        }
        try {
            service.removeAccount(ns, domain);
        } catch (RemoteException e) {
            BaseLog.i(e);
        }
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (Lifecycle.Event.ON_START.equals(event)) {
            Intent intent = new Intent("com.dorvitro.common.account.action.SharingAccount");
            intent.setPackage(fragment.getString(AccountServiceResources.sharingAccountPackageName));
            // bindService returns false when no matching service is found or binding is refused;
            // with no activity the bind is skipped and no failure is reported.
            if (fragment.getActivity() != null && !fragment.getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                if (listener != null) {
                    listener.onBindFailed();
                }
            }
        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().unbindService(connection);
            }
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            fragment.getLifecycle().removeObserver(this);
        }
    }

    public interface ConnectionListener {
        void onConnected();
        void onBindFailed();
    }
}
