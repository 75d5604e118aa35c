/*
 * Dagger factory for the QuadaRexDelegate. get() pulls a PushRegistrationManager and the
 * Application from its providers and hands them to QuadaRexPresenterModule.createApprovalActions,
 * which builds a new anonymous delegate on each call. The result has the type that
 * ApprovalPresenterFactory expects from its actions provider.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import android.app.Application;

import app.push3.PushRegistrationManager;

import quadarex.usecase.QuadaRexFacade;

public final class ApprovalActionsFactory implements Factory<QuadaRexFacade.QuadaRexDelegate> {
  private final QuadaRexPresenterModule module;

  /**
   * Despite its name, this field supplies the PushRegistrationManager that the delegate's login
   * path uses to register push types.
   */
  private final Provider<PushRegistrationManager> sessionManagerProvider;

  private final Provider<Application> applicationProvider;

  public ApprovalActionsFactory(QuadaRexPresenterModule module,
      Provider<PushRegistrationManager> sessionManagerProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public QuadaRexFacade.QuadaRexDelegate get() {
    return provideApprovalActions(module, sessionManagerProvider.get(), applicationProvider.get());
  }

  public static ApprovalActionsFactory create(QuadaRexPresenterModule module,
      Provider<PushRegistrationManager> sessionManagerProvider,
      Provider<Application> applicationProvider) {
    return new ApprovalActionsFactory(module, sessionManagerProvider, applicationProvider);
  }

  public static QuadaRexFacade.QuadaRexDelegate provideApprovalActions(
      QuadaRexPresenterModule instance, PushRegistrationManager sessionManager,
      Application application) {
    // Throws a NullPointerException instead of returning null when the module yields no delegate.
    return Preconditions.checkNotNullFromProvides(instance.createApprovalActions(sessionManager, application));
  }
}
