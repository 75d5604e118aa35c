/*
 * Stores the given dispatching injector in AboutActivity's package-private androidInjector field,
 * which androidInjector() returns.
 */
package com.dorvitro.connector.main.ui.about;

import dagger.android.DispatchingAndroidInjector;

public final class AboutActivityMembersInjector {
  public static void injectAndroidInjector(AboutActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
