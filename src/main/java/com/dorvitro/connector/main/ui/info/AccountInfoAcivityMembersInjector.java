/*
 * Stores the given dispatching injector in AccountInfoAcivity's package-private androidInjector
 * field, which androidInjector() returns.
 */
package com.dorvitro.connector.main.ui.info;

import dagger.android.DispatchingAndroidInjector;

public final class AccountInfoAcivityMembersInjector {
  public static void injectAndroidInjector(AccountInfoAcivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
