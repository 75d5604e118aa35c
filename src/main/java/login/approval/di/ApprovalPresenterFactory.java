package login.approval.di;

import quadarex.usecase.QuadaRexFacade;

/**
 * Builds a new QuadaRexFacade on each get(), wrapping whatever delegate the actions provider
 * returns at that moment.
 */
public final class ApprovalPresenterFactory implements W5.c_2<QuadaRexFacade> {
  private final QuadaRexPresenterModule module;

  private final W5.f<QuadaRexFacade.QuadaRexDelegate> actionsProvider;

  public ApprovalPresenterFactory(QuadaRexPresenterModule module,
      W5.f<QuadaRexFacade.QuadaRexDelegate> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public QuadaRexFacade get() {
    return provideApprovalPresenter(module, actionsProvider.get());
  }

  public static ApprovalPresenterFactory create(QuadaRexPresenterModule module,
      W5.f<QuadaRexFacade.QuadaRexDelegate> actionsProvider) {
    return new ApprovalPresenterFactory(module, actionsProvider);
  }

  /**
   * Static form for callers that already hold the delegate.
   */
  public static QuadaRexFacade provideApprovalPresenter(
      QuadaRexPresenterModule instance,
      QuadaRexFacade.QuadaRexDelegate actions) {
    return W5.e_2.f(instance.provideApprovalUseCase(actions));
  }
}
