/*
 * Resolves the DeviceLimitedQuadaRexStore for the approval fragment. get() fetches the fragment
 * and the middleware list, and the module builds an initial ViewState from the fragment's
 * arguments. The module then looks the store up through a ViewModelProvider on the fragment's
 * ViewModelStore, so repeated calls for the same fragment return the stored instance rather than a
 * new one.
 */
package app.approval.di;

import action.Action;
import app.approval.store.DeviceLimitedQuadaRexStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import middleware.Middleware;
import app.screen.injection.QuadaRexFragment;
import app.types.ExtendedMarker;
import app.viewstate.ViewState;

import java.util.List;

public final class ApprovalViewModelProvider implements Factory<DeviceLimitedQuadaRexStore> {
  private final QuadaRexModule module;

  private final Provider<QuadaRexFragment> fragmentProvider;

  private final Provider<List<Middleware<Action, ExtendedMarker, ViewState>>> middlewareProvider;

  public ApprovalViewModelProvider(QuadaRexModule module,
      Provider<QuadaRexFragment> fragmentProvider,
      Provider<List<Middleware<Action, ExtendedMarker, ViewState>>> middlewareProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.middlewareProvider = middlewareProvider;
  }

  @Override
  public DeviceLimitedQuadaRexStore get() {
    // The middleware list is resolved on every call, but it only reaches a store that is being
    // created; an existing store keeps the list it was built with.
    return provideApprovalViewModel(module, fragmentProvider.get(), middlewareProvider.get());
  }

  public static ApprovalViewModelProvider create(QuadaRexModule module,
      Provider<QuadaRexFragment> fragmentProvider,
      Provider<List<Middleware<Action, ExtendedMarker, ViewState>>> middlewareProvider) {
    return new ApprovalViewModelProvider(module, fragmentProvider, middlewareProvider);
  }

  /**
   * Static form for callers that already hold the fragment and middleware list; the result goes
   * through Preconditions.checkNotNull.
   */
  public static DeviceLimitedQuadaRexStore provideApprovalViewModel(QuadaRexModule instance,
      QuadaRexFragment fragment,
      List<Middleware<Action, ExtendedMarker, ViewState>> middleware) {
    return Preconditions.checkNotNull(instance.provideApprovalViewModel(fragment, middleware));
  }
}
