/*
 * Dagger factory that builds a NotificationPermissionFacade around a
 * NotificationPermissionDelegate taken from its provider, through
 * NotificationPermissionModule.provideNotificationPermission. It follows the same pattern as the
 * approval chain: the delegate does the permission work, and this step only constructs the
 * wrapping facade.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import delegate.NotificationPermissionFacade;

public final class NotificationPermissionFactory implements Factory<NotificationPermissionFacade> {
  private final NotificationPermissionModule module;

  private final Provider<NotificationPermissionFacade.NotificationPermissionDelegate> actionsProvider;

  public NotificationPermissionFactory(NotificationPermissionModule module,
      Provider<NotificationPermissionFacade.NotificationPermissionDelegate> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  /**
   * Fetches the delegate again on each call, so each facade may wrap a different delegate
   * instance.
   */
  @Override
  public NotificationPermissionFacade get() {
    return provideNotificationPermissionPresenter(module, actionsProvider.get());
  }

  public static NotificationPermissionFactory create(NotificationPermissionModule module,
      Provider<NotificationPermissionFacade.NotificationPermissionDelegate> actionsProvider) {
    return new NotificationPermissionFactory(module, actionsProvider);
  }

  public static NotificationPermissionFacade provideNotificationPermissionPresenter(
      NotificationPermissionModule instance,
      NotificationPermissionFacade.NotificationPermissionDelegate actions) {
    // If the module returns null, this call ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationPermission(actions));
  }
}
