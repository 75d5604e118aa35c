/*
 * Turns a QuadaRexDelegate into a QuadaRexFacade by passing it to
 * QuadaRexPresenterModule.provideApprovalUseCase. The delegate carries the actual session and push
 * work, and the facade only wraps it.
 */
package login.approval.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import quadarex.usecase.QuadaRexFacade;

/**
 * Builds a new QuadaRexFacade on each get(), wrapping whatever delegate the actions provider
 * returns at that moment.
 */
public final class ApprovalPresenterFactory implements Factory<QuadaRexFacade> {
  private final QuadaRexPresenterModule module;

  /**
   * This provider is read on every get(), so whether facades share a delegate depends only on this
   * provider.
   */
  private final Provider<QuadaRexFacade.QuadaRexDelegate> actionsProvider;

  public ApprovalPresenterFactory(QuadaRexPresenterModule module,
      Provider<QuadaRexFacade.QuadaRexDelegate> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public QuadaRexFacade get() {
    return provideApprovalPresenter(module, actionsProvider.get());
  }

  public static ApprovalPresenterFactory create(QuadaRexPresenterModule module,
      Provider<QuadaRexFacade.QuadaRexDelegate> actionsProvider) {
    return new ApprovalPresenterFactory(module, actionsProvider);
  }

  public static QuadaRexFacade provideApprovalPresenter(
      QuadaRexPresenterModule instance,
      QuadaRexFacade.QuadaRexDelegate actions) {
    // A null facade from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApprovalUseCase(actions));
  }
}
