/*
 * Dagger factory for the NotificationPermissionDelegate. get() fetches a
 * NotificationPermissionUseCase and passes it to
 * NotificationPermissionModule.createPermissionActions, which returns an anonymous delegate that
 * forwards each call to that use case. Because get() reads the provider again each time, a new
 * delegate is built per call.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

import delegate.NotificationPermissionFacade;

public final class NotificationPermissionActionsFactory implements Factory<NotificationPermissionFacade.NotificationPermissionDelegate> {
  private final NotificationPermissionModule module;

  /**
   * This is the factory's only dependency, and the built delegate keeps a reference to it for all
   * three of its methods.
   */
  private final Provider<NotificationPermissionUseCase> useCaseProvider;

  public NotificationPermissionActionsFactory(NotificationPermissionModule module,
      Provider<NotificationPermissionUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public NotificationPermissionFacade.NotificationPermissionDelegate get() {
    return provideNotificationPermissionActions(module, useCaseProvider.get());
  }

  public static NotificationPermissionActionsFactory create(
      NotificationPermissionModule module,
      Provider<NotificationPermissionUseCase> useCaseProvider) {
    return new NotificationPermissionActionsFactory(module, useCaseProvider);
  }

  public static NotificationPermissionFacade.NotificationPermissionDelegate provideNotificationPermissionActions(
      NotificationPermissionModule instance, NotificationPermissionUseCase useCase) {
    // Throws a NullPointerException instead of returning a null delegate if the module returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.createPermissionActions(useCase));
  }
}
