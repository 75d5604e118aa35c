package app.notification.di;

import android.app.Application;

import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

/**
 * Supplies the permission delegate by resolving the Application from its provider and handing it
 * to the module.
 */
public final class PermissionDelegateFactory implements W5.c_2<NotificationPermissionUseCase.IPermissionDelegate> {
  private final PermissionModule module;

  private final W5.f<Application> applicationProvider;

  public PermissionDelegateFactory(PermissionModule module,
      W5.f<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static PermissionDelegateFactory create(PermissionModule module,
      W5.f<Application> applicationProvider) {
    return new PermissionDelegateFactory(module, applicationProvider);
  }

  public static NotificationPermissionUseCase.IPermissionDelegate providePermissionDelegate(PermissionModule module,
      Application application) {
    return W5.e_2.f(module.providePermissionDelegate(application));
  }

  /**
   * The Application is resolved on each call, and the module builds a new delegate each time.
   */
  @Override public NotificationPermissionUseCase.IPermissionDelegate get() {
    return providePermissionDelegate(module, applicationProvider.get());
  }
}
