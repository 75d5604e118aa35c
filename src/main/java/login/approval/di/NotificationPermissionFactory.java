package login.approval.di;

import delegate.NotificationPermissionFacade;

/**
 * Builds a new NotificationPermissionFacade on each get() from the current delegate. No instance
 * is kept between calls.
 */
public final class NotificationPermissionFactory implements W5.c_2<NotificationPermissionFacade> {
  private final NotificationPermissionModule module;

  private final W5.f<NotificationPermissionFacade.NotificationPermissionDelegate> actionsProvider;

  public NotificationPermissionFactory(NotificationPermissionModule module,
      W5.f<NotificationPermissionFacade.NotificationPermissionDelegate> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public NotificationPermissionFacade get() {
    return provideNotificationPermissionPresenter(module, actionsProvider.get());
  }

  public static NotificationPermissionFactory create(NotificationPermissionModule module,
      W5.f<NotificationPermissionFacade.NotificationPermissionDelegate> actionsProvider) {
    return new NotificationPermissionFactory(module, actionsProvider);
  }

  /**
   * Static form for callers that hold the delegate; it is passed straight to
   * provideNotificationPermission.
   */
  public static NotificationPermissionFacade provideNotificationPermissionPresenter(
      NotificationPermissionModule instance,
      NotificationPermissionFacade.NotificationPermissionDelegate actions) {
    return W5.e_2.f(instance.provideNotificationPermission(actions));
  }
}
