package login.approval.di;

import com.dorvitro.connector.domain.usecase.NotificationPermissionUseCase;

import delegate.NotificationPermissionFacade;

/**
 * Each get() resolves the use case and builds a new delegate around it. The delegate asks the use
 * case on every call instead of caching answers.
 */
public final class NotificationPermissionActionsFactory implements W5.c_2<NotificationPermissionFacade.NotificationPermissionDelegate> {
  private final NotificationPermissionModule module;

  private final W5.f<NotificationPermissionUseCase> useCaseProvider;

  public NotificationPermissionActionsFactory(NotificationPermissionModule module,
      W5.f<NotificationPermissionUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public NotificationPermissionFacade.NotificationPermissionDelegate get() {
    return provideNotificationPermissionActions(module, useCaseProvider.get());
  }

  public static NotificationPermissionActionsFactory create(
      NotificationPermissionModule module,
      W5.f<NotificationPermissionUseCase> useCaseProvider) {
    return new NotificationPermissionActionsFactory(module, useCaseProvider);
  }

  /**
   * Static form for callers that already hold the use case.
   */
  public static NotificationPermissionFacade.NotificationPermissionDelegate provideNotificationPermissionActions(
      NotificationPermissionModule instance, NotificationPermissionUseCase useCase) {
    return W5.e_2.f(instance.createPermissionActions(useCase));
  }
}
