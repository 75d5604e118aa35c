/*
 * Stores the dispatching injector on MainActivity, which returns it from androidInjector().
 */
package com.dorvitro.connector.main.ui.main;

import dagger.android.DispatchingAndroidInjector;

public final class MainActivityInjector {

    public static void injectAndroidInjector(MainActivity target,
                                             DispatchingAndroidInjector<Object> androidInjector) {
        target.androidInjector = androidInjector;
    }
}
