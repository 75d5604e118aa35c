// Stand-in for the maker's SDK entry class com.cynovio.android.CynoVioSdk (missing from the project), written
// from its callers: ConnectorApplication (d), SplashActivity (g), AnalyticsLogger, AccountInfoModule,
// CalendarSyncAdapter (h), DorvitroContactsSyncAdapter.kt (setUserId) and PushApiClient (c).
package com.cynovio.android;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.preference.BasePreferences;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide SDK state: the application context, the user id sent with log entries, and the
 * optional modules switched on (e.g. "appDetail", which adds device details to log entries).
 */
public final class CynoVioSdk {
    @Nullable
    private static volatile Context applicationContext;
    @Nullable
    private static volatile String userId;
    private static final Set<String> modules = new CopyOnWriteArraySet<>();

    private CynoVioSdk() {
    }

    /**
     * Initializes the SDK with the application; called first in Application.onCreate. It also
     * gives the SDK's preferences their context.
     */
    public static void d(@NonNull Application application) {
        applicationContext = application.getApplicationContext();
        BasePreferences.init(application);
    }

    /**
     * Switches on the named modules.
     */
    public static void g(@Nullable List<String> moduleNames) {
        if (moduleNames != null) {
            for (String name : moduleNames) {
                if (name != null) {
                    modules.add(name);
                }
            }
        }
    }

    /**
     * Same as {@link #setUserId(String)} (the maker's minified name).
     */
    public static void h(@Nullable String id) {
        setUserId(id);
    }

    /**
     * Sets the user id sent as "userId" with every later log entry; null or "" clears it.
     */
    public static void setUserId(@Nullable String id) {
        userId = id;
    }

    /**
     * The user id, or null when none is set.
     */
    @Nullable
    public static String c() {
        return userId;
    }

    @Nullable
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isModuleEnabled(@NonNull String name) {
        return modules.contains(name);
    }
}
