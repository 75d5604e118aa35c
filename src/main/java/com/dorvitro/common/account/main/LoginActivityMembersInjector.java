/*
 * Writes the given injector into LoginActivity's package-private androidInjector field, which
 * androidInjector() then returns.
 */
package com.dorvitro.common.account.main;

import dagger.android.DispatchingAndroidInjector;

public final class LoginActivityMembersInjector {
    public static void injectAndroidInjector(
            LoginActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
