/*
 * Dagger-style factory for the notification permission delegate. On each get it asks the provider
 * for the Application and hands it, with the stored PermissionModule, to
 * providePermissionDelegate.
 */
package app.notification.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import android.app.Application;

import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

public final class PermissionDelegateFactory implements Factory<NotificationPermissionUseCase.IPermissionDelegate> {
  private final PermissionModule module;

  private final Provider<Application> applicationProvider;

  public PermissionDelegateFactory(PermissionModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static PermissionDelegateFactory create(PermissionModule module,
      Provider<Application> applicationProvider) {
    return new PermissionDelegateFactory(module, applicationProvider);
  }

  public static NotificationPermissionUseCase.IPermissionDelegate providePermissionDelegate(PermissionModule module,
      Application application) {
    // A null from the module raises an exception here; otherwise the module returns a new delegate
    // object on every call.
    return Preconditions.checkNotNullFromProvides(module.providePermissionDelegate(application));
  }

  @Override public NotificationPermissionUseCase.IPermissionDelegate get() {
    // The Application is fetched from the provider each time get runs, not once at construction.
    return providePermissionDelegate(module, applicationProvider.get());
  }
}
