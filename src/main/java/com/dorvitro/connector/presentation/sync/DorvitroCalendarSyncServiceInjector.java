/*
 * Static setters that assign the service's two package-visible injected fields, so injection code
 * in this package can fill them from outside the class.
 */
package com.dorvitro.connector.presentation.sync;

import app.account.auth.AccountRemover;
import app.account.auth.AccountSessionProvider;

public final class DorvitroCalendarSyncServiceInjector {

    public static void setAuthProvider(DorvitroCalendarSyncService instance, AccountSessionProvider authProvider) {
        instance.authProvider = authProvider;
    }

    public static void setAppConfig(DorvitroCalendarSyncService instance, AccountRemover appConfig) {
        instance.appConfig = appConfig;
    }
}
