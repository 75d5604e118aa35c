/*
 * Dagger-style factory for NotificationPermissionUseCase. On get it pulls a repository and a
 * permission delegate from its two providers and passes them, with the stored PermissionModule, to
 * provideUseCase, which constructs the use case.
 */
package app.notification.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.dorvitro.connector.domain.repository.NotificationPermissionRepository;
import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

public final class UseCaseFactory implements Factory<NotificationPermissionUseCase> {
  private final PermissionModule module;

  private final Provider<NotificationPermissionRepository> repositoryProvider;

  private final Provider<NotificationPermissionUseCase.IPermissionDelegate> delegateProvider;

  /**
   * All three arguments are stored without checks; a null module or provider fails only when get
   * is called.
   */
  public UseCaseFactory(PermissionModule module,
      Provider<NotificationPermissionRepository> repositoryProvider,
      Provider<NotificationPermissionUseCase.IPermissionDelegate> delegateProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.delegateProvider = delegateProvider;
  }

  public static UseCaseFactory create(PermissionModule module,
      Provider<NotificationPermissionRepository> repositoryProvider,
      Provider<NotificationPermissionUseCase.IPermissionDelegate> delegateProvider) {
    return new UseCaseFactory(module, repositoryProvider, delegateProvider);
  }

  public static NotificationPermissionUseCase provideUseCase(PermissionModule module,
      NotificationPermissionRepository notificationPermissionRepository,
      NotificationPermissionUseCase.IPermissionDelegate permissionDelegate) {
    // The repository and the delegate are passed to the module in that order;
    // checkNotNullFromProvides throws instead of returning null.
    return Preconditions.checkNotNullFromProvides(module.provideUseCase(notificationPermissionRepository, permissionDelegate));
  }

  @Override public NotificationPermissionUseCase get() {
    // Both providers are asked on every get, and the module builds a new use case each time.
    return provideUseCase(module, repositoryProvider.get(), delegateProvider.get());
  }
}
