/*
 * Bound service that exposes account sharing over an AIDL binder; each remote call from a bound
 * client is forwarded unchanged to the AccountStore, which holds the accounts.
 */
package com.dorvitro.common.account.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dorvitro.common.account.main.SharingAccount;

import java.util.List;

import dagger.android.AndroidInjection;

import common.SharingAccountInterface;

/**
 * 계정 공유를 위한 서비스.
 * Bind 하여 사용.
 */
public class SharingAccountService extends Service {

    public interface AccountStore {
        List<SharingAccount> getAccounts();

        void addAccount(SharingAccount account);

        void removeAccount(String ns, String domain);
    }

    /**
     * Every binder method reads this field, so it must be set before clients call; this class
     * never assigns it itself, and onCreate, which runs injection, precedes any onBind.
     */
    AccountStore accountStore;

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // The same binder instance is returned for every intent, so all bound clients share one
        // store.
        return binder;
    }

    private final IBinder binder = new SharingAccountInterface.Stub() {
        @Override
        public List<SharingAccount> getAccounts() {
            return accountStore.getAccounts();
        }

        @Override
        public void addAccount(SharingAccount account) {
            accountStore.addAccount(account);
        }

        @Override
        public void removeAccount(String ns, String domain) {
            accountStore.removeAccount(ns, domain);
        }
    };
}
