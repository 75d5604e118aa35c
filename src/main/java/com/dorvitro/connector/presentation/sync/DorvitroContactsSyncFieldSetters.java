/*
 * Static setters that place an AccountSessionProvider and an AccountRemover into the authProvider
 * and appConfig fields of a DorvitroContactsSyncService instance.
 */
package com.dorvitro.connector.presentation.sync;

import app.account.auth.AccountRemover;
import app.account.auth.AccountSessionProvider;

/**
 * 연동주소록 SyncService 필드 setter
 *
 */
public final class DorvitroContactsSyncFieldSetters {

    public static void setSyncSession(DorvitroContactsSyncService instance, AccountSessionProvider src) {
        instance.authProvider = src;
    }

    public static void setSyncListener(DorvitroContactsSyncService instance, AccountRemover src) {
        instance.appConfig = src;
    }
}
