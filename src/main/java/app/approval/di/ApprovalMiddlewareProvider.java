/*
 * Supplies the QuadaRexPresenter that the module places first in the store's middleware list.
 * get() pulls an interactor and a facade from their providers and passes them, with the module, to
 * the static provide method, which builds the presenter through the module. Nothing here keeps the
 * result, so every get() yields a new presenter.
 */
package app.approval.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.login.approval.QuadaRexPresenter;

import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;

/**
 * Factory for QuadaRexPresenter that calls the module's provideApprovalMiddleware with
 * freshly resolved dependencies.
 */
public final class ApprovalMiddlewareProvider implements Factory<QuadaRexPresenter> {
  private final QuadaRexModule module;

  private final Provider<QuadaRexInteractor> quadaRexInteractorProvider;

  private final Provider<QuadaRexFacade> quadaRexFacadeProvider;

  public ApprovalMiddlewareProvider(QuadaRexModule module,
      Provider<QuadaRexInteractor> quadaRexInteractorProvider,
      Provider<QuadaRexFacade> quadaRexFacadeProvider) {
    this.module = module;
    this.quadaRexInteractorProvider = quadaRexInteractorProvider;
    this.quadaRexFacadeProvider = quadaRexFacadeProvider;
  }

  @Override
  public QuadaRexPresenter get() {
    // Both providers are asked again on each call, so two get() calls resolve the dependencies
    // twice and return two separate presenters.
    return provideApprovalMiddleware(module, quadaRexInteractorProvider.get(), quadaRexFacadeProvider.get());
  }

  /**
   * Same as the constructor, offered as a static call for code that wires the factories together.
   */
  public static ApprovalMiddlewareProvider create(QuadaRexModule module,
      Provider<QuadaRexInteractor> quadaRexInteractorProvider,
      Provider<QuadaRexFacade> quadaRexFacadeProvider) {
    return new ApprovalMiddlewareProvider(module, quadaRexInteractorProvider, quadaRexFacadeProvider);
  }

  /**
   * Static form for callers that already hold the module, interactor and facade; the result goes
   * through Preconditions.checkNotNull.
   */
  public static QuadaRexPresenter provideApprovalMiddleware(QuadaRexModule instance,
      QuadaRexInteractor quadaRexInteractor, QuadaRexFacade quadaRexFacade) {
    return Preconditions.checkNotNull(instance.provideApprovalMiddleware(quadaRexInteractor, quadaRexFacade));
  }
}
