/*
 * Hosts the calendar sync adapter for the framework. onCreate initializes app services, injects
 * the two dependencies, and builds one adapter into a static field. onBind hands the sync
 * framework that adapter's binder.
 */
package com.dorvitro.connector.presentation.sync;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import app.account.auth.AccountRemover;
import app.account.auth.AccountSessionProvider;
import dagger.android.AndroidInjection;

@SuppressLint("MissingPermission")
public class DorvitroCalendarSyncService extends Service {
    /**
     * Static, so onCreate calls from any instance of this service are serialized while the shared
     * adapter is replaced.
     */
    private static final Object syncLock = new Object();
    private static CalendarSyncAdapter calendarSyncAdapter;

    @Inject
    AccountSessionProvider authProvider;

    @Inject
    AccountRemover appConfig;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having set the adapter already. The Service lifecycle calls onCreate
        // before onBind.
        return calendarSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        synchronized (syncLock) {
            ServiceInitializer.INSTANCE.initialize(getApplicationContext());
            // Injection has to happen before construction, because the adapter receives the
            // injected fields.
            AndroidInjection.inject(this);
            calendarSyncAdapter = new CalendarSyncAdapter(getApplicationContext(), authProvider, appConfig);
        }
    }
}
