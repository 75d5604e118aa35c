package login.approval.di;

import android.app.Application;

import app.push3.PushRegistrationManager;

import quadarex.usecase.QuadaRexFacade;

/**
 * Each get() resolves the push manager and the Application, then builds a new delegate that
 * creates its own RepositoryProvider and AccountService.
 */
public final class ApprovalActionsFactory implements W5.c_2<QuadaRexFacade.QuadaRexDelegate> {
  private final QuadaRexPresenterModule module;

  private final W5.f<PushRegistrationManager> sessionManagerProvider;

  private final W5.f<Application> applicationProvider;

  public ApprovalActionsFactory(QuadaRexPresenterModule module,
      W5.f<PushRegistrationManager> sessionManagerProvider,
      W5.f<Application> applicationProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public QuadaRexFacade.QuadaRexDelegate get() {
    return provideApprovalActions(module, sessionManagerProvider.get(), applicationProvider.get());
  }

  public static ApprovalActionsFactory create(QuadaRexPresenterModule module,
      W5.f<PushRegistrationManager> sessionManagerProvider,
      W5.f<Application> applicationProvider) {
    return new ApprovalActionsFactory(module, sessionManagerProvider, applicationProvider);
  }

  /**
   * Static form. The returned delegate keeps the given PushRegistrationManager and uses it for
   * every push registration.
   */
  public static QuadaRexFacade.QuadaRexDelegate provideApprovalActions(
      QuadaRexPresenterModule instance, PushRegistrationManager sessionManager,
      Application application) {
    return W5.e_2.f(instance.createApprovalActions(sessionManager, application));
  }
}
