/*
 * Stores the given dispatching injector in ConnectorApplication's package-private androidInjector
 * field, which androidInjector() then returns.
 */
package com.dorvitro.connector.main;

import dagger.android.DispatchingAndroidInjector;

public final class ConnectorApplicationMembersInjector {
  public static void injectAndroidInjector(
      ConnectorApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
